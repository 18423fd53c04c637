package com.zw.protocol.web.entity;

import io.netty.channel.Channel;

import java.util.Date;

import lombok.Data;

/**
 * 平台（web）客户端连接
 */
@Data
public class WebClient {

    /**
     * 客户端ID
     */
    private String clientId;

    /**
     * 客户端地址
     */
    private String address;

    /**
     * 连接时间
     */
    private Date connectionTime;

    /**
     * 连接
     */
    private Channel connection;

}
