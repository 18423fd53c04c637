/*
 * Carries a MainModule body for a download request as nullable boxed fields: a channel, a
 * startTine/endTine pair, alarm, avitem, stream and mem type codes, a second playBack time pair,
 * an authorize code and a nested VehicleGps. Nothing here validates any field or relates the two
 * time pairs, so callers must check them. Lombok's @Data builds equals and hashCode from this
 * class's own fields only, so two instances that differ only in inherited MainModule state compare
 * equal.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 *  下发车辆监控视频下载请求
 * */
@Data
public class DownLoadMsgStartUp extends MainModule {
    private Integer channelId;
    /**
     * Kept as given with no unit fixed here. Nothing checks that startTine precedes endTine, and
     * either may be null.
     */
    private Long startTine;
    private Long endTine;
    private Long alarmType;
    private Integer avitemType;
    private Integer streamType;
    private Integer memType;
    /**
     * A separate pair from startTine and endTine. The two pairs are set and read independently.
     */
    private Long playBackStartTine;
    private Long playBackEndTine;
    private String authorizeCode;

    /**
     * The setter stores the given reference and the getter returns it, so later changes to that
     * VehicleGps show through this object.
     */
    private VehicleGps gnssData;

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

    public Long getPlayBackStartTine() {
        return playBackStartTine;
    }

    public Long getPlayBackEndTine() {
        return playBackEndTine;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public VehicleGps getGnssData() {
        return gnssData;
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

    public void setPlayBackStartTine(Long playBackStartTine) {
        this.playBackStartTine = playBackStartTine;
    }

    public void setPlayBackEndTine(Long playBackEndTine) {
        this.playBackEndTine = playBackEndTine;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setGnssData(VehicleGps gnssData) {
        this.gnssData = gnssData;
    }
}
