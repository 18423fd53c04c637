/*
 * Carries the serial number of the alarm message being acknowledged by hand, together with the
 * alarm type the operator confirms.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 人工确认报警消息（0x8203）
 */
@Data
public class AlarmAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 报警消息流水号 */
    private Integer msgSNACK;
    /** 人工确认报警类型 */
    private Integer type;
}
