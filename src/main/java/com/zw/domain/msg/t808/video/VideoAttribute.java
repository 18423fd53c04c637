/*
 * Reports the terminal's audio and video capabilities: audio codec, channels, sampling rate and
 * bit depth, frame length, and whether audio output is supported. It also gives the video codec
 * and the maximum physical audio and video channel counts, all as nullable Integers.
 */
package com.zw.domain.msg.t808.video;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端上传音视频属性（0x1003）
 */
@Data
public class VideoAttribute implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 输入音频编码方式 */
    private Integer audioCodeType;
    /** 输入音频声道数 */
    private Integer audioChannelNumber;
    /** 输入音频采样率 */
    private Integer samplingrate;
    /** 输入音频采样位数 */
    private Integer samplingBit;
    /** 音频帧长度 */
    private Integer audioFrameLength;
    /** 是否支持音频输出 */
    private Integer isContinuousOutput;
    /** 视频编码方式 */
    private Integer videoCodeType;
    /** 最大音频物理通道数 */
    private Integer maxAudioChannelNum;
    /** 最大视频物理通道数 */
    private Integer maxVideoChannelNum;
}
