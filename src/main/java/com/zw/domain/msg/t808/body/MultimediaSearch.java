/*
 * Holds the filter for searching stored multimedia: media type, channel, event code and a time
 * window written as YYMMDDhhmmss strings. MultimediaUpload extends this same filter.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 存储多媒体数据检索（0x8802）
 */
@Data
public class MultimediaSearch implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 多媒体类型 */
    private Integer type;
    /** 通道ID */
    private Integer wayID;
    /** 事件项编码 */
    private Integer eventCode;
    /** 起始时间 YYMMDDhhmmss */
    private String startTime;
    /** 结束时间 YYMMDDhhmmss */
    private String endTime;
}
