package com.zw.domain.msg.t809.body.module;

import lombok.Data;

@Data
public class PlayBackMsgStartUp extends MainModule {
    private Integer channelId;//逻辑通道号
    private Integer avitemType;//音视频资源类型 0:音视频 1:音频 2:视频
    private Integer streamType;//码流类型   0:主码流 1:子码流
    private Integer memType;//存储器类型  0:主存储器 1灾备服务器
    /**
     * Boxed Long, so an unset start or end time stays null rather than zero.
     */
    private Long playBackStartTine;//回放方式为0和2时，起始时间，表示从哪段时间开始回访
    private Long playBackEndTine;//回放方式为0和2时，结束时间，表示回放到哪段时间结束
    private String authorizeCode;//鉴权码
    private VehicleGps gnssData;
}
