/*
 * Carries a recorder command word, a protocol type, begin and end times as Long values, and a
 * DriverRecord data block for parameter downloads.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 行驶记录仪数据采集命令（0x8700）/参数下传命令（0x8701）
 */
@Data
public class TravelRecordCM implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 命令字 */
    private Integer CW;
    /** 协议类型，4时带起止时间 */
    private Integer protocolType;
    /** 开始时间 */
    private Long beginTime;
    /** 结束时间 */
    private Long endTime;
    /** 参数下传数据块 */
    private DriverRecord data;
}
