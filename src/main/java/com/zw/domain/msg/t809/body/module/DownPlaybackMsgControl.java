/*
 * Carries a MainModule body for playback control: a control type code, a fastTime value and a
 * dateTime, each nullable and set independently.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 * 下发车辆监控视频回放控制
 **/
@Data
public class DownPlaybackMsgControl extends MainModule {
    /**
     * Unboxing a null controlType into an int throws a NullPointerException.
     */
    private Integer controlType;
    private Integer fastTime;
    private Long dateTime;

    public Integer getControlType() {
        return controlType;
    }

    public Integer getFastTime() {
        return fastTime;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setControlType(Integer controlType) {
        this.controlType = controlType;
    }

    public void setFastTime(Integer fastTime) {
        this.fastTime = fastTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }
}
