/*
 * Carries a playback control command for one channel: the control value, fast-forward or rewind
 * multiple, and a drag position time.
 */
package com.zw.domain.msg.t808.video;

import java.io.Serializable;

import lombok.Data;

/**
 * 远程录像回放控制（0x9202）
 */
@Data
public class RemotePlaybackControl implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 逻辑通道号 */
    private Integer channelNum;
    /** 回放控制 */
    private Integer remote;
    /** 快进或快退倍数 */
    private Integer forwardOrRewind;
    /** 拖动回放位置 YYMMDDHHMMSS */
    private String dragPlaybackTime;
}
