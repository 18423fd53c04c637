/*
 * Request module asking for a channel's video file list between a start and end time, with an
 * authorization code and GNSS position attached.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class RealVideoFileListReq extends MainModule {

    private Integer channelId;

    private Long startTime;

    private Long endTime;

    private Long alarm;

    private Integer avitemType;

    private Integer streamType;

    private Integer memType;

    private String authorizeCode;

    private VehicleGps gnssData;
}
