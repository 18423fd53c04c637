/*
 * Commands a camera to shoot now. The channel ID and command choose what to capture, time is the
 * photo interval or recording length, and the remaining fields set storage, resolution, quality
 * and the image adjustments (brightness, contrast, saturation, chroma).
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 摄像头立即拍摄命令（0x8801）
 */
@Data
public class Photograph implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 通道ID */
    private Integer wayID;
    /** 拍摄命令 */
    private Integer command;
    /** 拍照间隔/录像时间 */
    private Integer time;
    /** 保存标志 */
    private Integer saveSign;
    /** 分辨率 */
    private Integer distinguishability;
    /** 图像/视频质量 */
    private Integer quality;
    /** 亮度 */
    private Integer luminance;
    /** 对比度 */
    private Integer contrast;
    /** 饱和度 */
    private Integer saturability;
    /** 色度 */
    private Integer chroma;
}
