/*
 * Carries passenger counts for a time window: start and end time as strings, and how many got on
 * and off.
 */
package com.zw.domain.msg.t808.video;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 客流量数据（0x1005）
 */
@Data
public class PassengerFlow implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 起始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;
    /** 上车人数 */
    private Integer onTheTrain;
    /** 下车人数 */
    private Integer getOffTheCar;
}
