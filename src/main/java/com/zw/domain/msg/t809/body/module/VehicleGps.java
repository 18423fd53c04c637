package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * 车辆定位信息（36字节）
 */
@Data
@ToString
public class VehicleGps implements Serializable {
    /** 是否加密 0-未加密 1-已加密 */
    private Integer excrypt;
    /** 日 */
    private Integer day;
    /** 月 */
    private Integer month;
    /** 年 */
    private Integer year;
    /** 时 */
    private Integer hour;
    /** 分 */
    private Integer minute;
    /** 秒 */
    private Integer second;
    /** 经度（度×10^6） */
    private Integer lon;
    /** 纬度（度×10^6） */
    private Integer lat;
    /** 卫星定位速度 km/h */
    private Integer vec1;
    /** 行驶记录速度 km/h */
    private Integer vec2;
    /** 车辆当前总里程数 km */
    private Integer vec3;
    /** 方向 0-359 */
    private Integer direction;
    /** 海拔 m */
    private Integer altitude;
    /** 车辆状态 */
    private Integer state;
    /** 报警状态 */
    private Integer alarm;
    /** 定位时间 yyyy-M-d H:m:s */
    private String GPSTime;
}
