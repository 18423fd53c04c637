/*
 * Describes one audio/video resource: channel, start and end time, alarm flags held in a Long,
 * resource, stream and storage types, and file size.
 */
package com.zw.domain.msg.t808.video;

import java.io.Serializable;

import lombok.Data;

/**
 * 音视频资源（0x1205的资源项 / 0x9205查询资源列表）
 */
@Data
public class VideoResources implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 逻辑通道号 */
    private Integer channelNum;
    /** 开始时间 */
    private String startTime;
    /** 结束时间 */
    private String endTime;
    /** 报警标志 */
    private Long alarm;
    /** 音视频资源类型 */
    private Integer videoType;
    /** 码流类型 */
    private Integer streamType;
    /** 存储器类型 */
    private Integer storageType;
    /** 文件大小 */
    private Long fileSize;
}
