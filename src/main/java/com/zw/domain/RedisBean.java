/*
 * Describes one Redis cache request, where the constructor used fixes type: key plus data gives 0,
 * key plus seconds gives 1, key alone gives 2.
 */
package com.zw.domain;

import lombok.Data;

@Data
public class RedisBean {

    public RedisBean(String key,String data, Integer redisSubarea) {
        this.key = key;
        this.data = data;
        this.redisSubarea = redisSubarea;
        this.type = 0;
    }

    /**
     * Only this constructor sets seconds; data stays null here.
     */
    public RedisBean(String key, int seconds,Integer redisSubarea) {
        this.key = key;
        this.seconds = seconds;
        this.redisSubarea = redisSubarea;
        this.type = 1;
    }

    /**
     * Both data and seconds are left unset, so data is null and seconds is 0.
     */
    public RedisBean(String key,Integer redisSubarea) {
        this.key = key;
        this.redisSubarea = redisSubarea;
        this.type = 2;
    }



    /**
     * 指定缓存的redis
     */
    private Integer redisSubarea;

    /**
     * 缓存的键
     */
    private String key;

    /**
     * 缓存的数据
     */
    private String data;

    /**
     * 缓存指定时间
     * 存在时间
     * 0存入永久
     * 1存在指定时间
     * 2删除指定的缓存
     */
    private int type;


    /**
     * 设置指定的时间
     * (单位秒)
     */
    private int seconds;

}
