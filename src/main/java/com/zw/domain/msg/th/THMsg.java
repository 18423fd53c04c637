package com.zw.domain.msg.th;

import lombok.Data;

/**
 * 天禾消息：消息头、消息ID(0x3001 V1文本，0x3060 位置)、消息体和消息描述
 */
@Data
public class THMsg {

    private THMsgHead head; // 消息头

    private Integer msgID; // 消息ID

    private Object body; // 消息体

    private THMsgDesc desc; // 消息描述

}
