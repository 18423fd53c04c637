/*
 * Carries a remote playback request: the server IP with TCP and UDP ports, channel, audio/video,
 * stream and storage types, playback mode with its speed multiple, and the YYMMDDHHMMSS time
 * range. It is only Serializable, not a T808MsgBody.
 */
package com.zw.domain.msg.t808.video;

import java.io.Serializable;

import lombok.Data;

/**
 * 远程录像回放请求（0x9201）
 */
@Data
public class RemotePlayback implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 服务器地址 */
    private String serverIp;
    /** TCP端口 */
    private Integer tcpPort;
    /** UDP端口 */
    private Integer udpPort;
    /** 逻辑通道号 */
    private Integer channelNum;
    /** 音视频类型 */
    private Integer videoType;
    /** 码流类型 */
    private Integer streamType;
    /** 存储器类型 */
    private Integer storageType;
    /** 回放方式 */
    private Integer remoteMode;
    /** 快进或快退倍数 */
    private Integer forwardOrRewind;
    /** 开始时间 YYMMDDHHMMSS */
    private String startTime;
    /** 结束时间 YYMMDDHHMMSS */
    private String endTime;
}
