/*
 * Base uplink passthrough body holding only the message type; PenetrateUp_11 and PenetrateUp_13
 * extend it with their own fields.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 数据上行透传（0x0900）
 */
@Data
public class PenetrateUp implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 透传消息类型 */
    private Integer type;
}
