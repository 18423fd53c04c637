/*
 * Carries a downlink passthrough: type, total message length, this packet's length and its bytes,
 * so one message can span several packets.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 数据下行透传（0x8900，2011）
 */
@Data
public class PenetrateDown_11 implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 透传消息类型 */
    private Integer type;
    /** 透传消息总长度 */
    private Integer msgLen;
    /** 本包长度 */
    private Integer subLen;
    /** 透传消息内容 */
    private byte[] data;
}
