/*
 * Starts or stops on-device audio recording. It sets the recording duration, whether the audio is
 * saved, and the sampling-rate code.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 录音开始命令（0x8804）
 */
@Data
public class RecordCommand implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 录音命令 */
    private Integer command;
    /** 录音时间 */
    private Integer time;
    /** 保存标志 */
    private Integer saveSign;
    /** 音频采样率 */
    private Integer frequency;
}
