/*
 * Serializable Lombok envelope of a MsgDesc header and an untyped data payload, which
 * MonitorStateInfo reuses unchanged.
 */
package com.zw.domain.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台消息：消息描述 + 消息数据
 */
@Data
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息描述
     */
    private MsgDesc desc;

    /**
     * 消息数据
     */
    private Object data;

}
