/*
 * Serializable Lombok envelope for the business layer, carrying device details as a ready-made
 * string, a message id and an untyped body.
 */
package com.zw.domain.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 发送至业务层（ZMQ）的消息
 */
@Data
public class ZMQMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备信息（json）
     */
    private String deviceStr;

    /**
     * 消息ID
     */
    private Integer msgId;

    /**
     * 消息内容
     */
    private Object msgIfo;

}
