/*
 * Serializable Lombok bean pairing a message id and a device id with an untyped payload, so
 * receivers must cast data themselves.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 待发送至业务层的消息
 */
@Data
public class MsgBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息ID
     */
    private Integer msgId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 消息体
     */
    private Object data;

}
