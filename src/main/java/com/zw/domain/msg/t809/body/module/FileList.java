/*
 * Describes one file entry: a channel, a startTine/endTine pair, avitem, stream and mem type
 * codes, an alarm type and a file size, all nullable boxed values. It does not extend MainModule,
 * so it appears only as an element of FileListMsg's list, not as a message body. Its fields match
 * the first seven of DownLoadMsgStartUp, plus fileSize.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 * 车辆监控视频文件列表子
 **/
@Data
public class FileList {
    private Integer channelId;
    /**
     * Kept as given with no check that it precedes endTine.
     */
    private Long startTine;
    private Long endTine;
    /**
     * A Long here, while the other codes are Integer.
     */
    private Long alarmType;
    private Integer avitemType;
    private Integer streamType;
    private Integer memType;
    /**
     * As an Integer it holds sizes only up to Integer.MAX_VALUE (2147483647).
     */
    private Integer fileSize;

    public Integer getChannelId() {
        return channelId;
    }

    public Long getStartTine() {
        return startTine;
    }

    public Long getEndTine() {
        return endTine;
    }

    public Long getAlarmType() {
        return alarmType;
    }

    public Integer getAvitemType() {
        return avitemType;
    }

    public Integer getStreamType() {
        return streamType;
    }

    public Integer getMemType() {
        return memType;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setStartTine(Long startTine) {
        this.startTine = startTine;
    }

    public void setEndTine(Long endTine) {
        this.endTine = endTine;
    }

    public void setAlarmType(Long alarmType) {
        this.alarmType = alarmType;
    }

    public void setAvitemType(Integer avitemType) {
        this.avitemType = avitemType;
    }

    public void setStreamType(Integer streamType) {
        this.streamType = streamType;
    }

    public void setMemType(Integer memType) {
        this.memType = memType;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }
}
