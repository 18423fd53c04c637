/*
 * Holds the driver-monitoring parameter block that is both set and returned by a query. A shared
 * header of speed threshold, volume, snapshot policy, resolutions and the two Long enable masks
 * comes first. Then each watched behaviour (fatigue, phone use, smoking, distraction, abnormal
 * driving, eyes closed, yawning) gets its own grading speed, video length around the alarm, photo
 * count and photo interval. The reserved arrays start as zero-filled 3-byte and 1-byte buffers, so
 * they are non-null until a setter replaces them. A replacement may have a different length.
 */
package com.zw.domain.msg.t808.adas;

import java.io.Serializable;

import lombok.Data;

/**
 * 驾驶员状态监测系统参数（DSM，参数ID 0xF365，查询应答0xF465，56字节）
 */
@Data
public class DriverVehicleWarning implements Serializable {

    /**
     * Fixed at 1, the value Java serialization checks when reading an object back. If it is
     * changed, streams written with the old value are rejected with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 报警判断速度阈值 */
    private Integer speedThreshold;
    /** 报警提示音量 */
    private Integer alarmVolume;
    /** 主动拍照策略 */
    private Integer cameraStrategy;
    /** 主动定时拍照时间间隔 */
    private Integer timingCamera;
    /** 主动定距拍照距离间隔 */
    private Integer fixedCamera;
    /** 单次主动拍照张数 */
    private Integer cameraNum;
    /** 单次主动拍照时间间隔 */
    private Integer cameraTime;
    /** 拍照分辨率 */
    private Integer cameraResolution;
    /** 视频录制分辨率 */
    private Integer videoResolution;
    /** 报警使能 */
    private Long alarmEnable;
    /** 事件使能 */
    private Long eventEnable;
    /** 吸烟报警判断时间间隔 */
    private Integer smokingDecideTime;
    /** 接打电话报警判断时间间隔 */
    private Integer pickUpDecideTime;
    /** 预留（3字节） */
    private byte[] keep1 = new byte[3];
    /** 疲劳驾驶报警分级速度阈值 */
    private Integer fatigueSpeed;
    /** 疲劳驾驶报警前后视频录制时间 */
    private Integer fatigueVideoTime;
    /** 疲劳驾驶报警拍照张数 */
    private Integer fatigueCameraNum;
    /** 疲劳驾驶报警拍照间隔 */
    private Integer fatigueCameraTime;
    /** 接打电话报警分级速度阈值 */
    private Integer pickUpSpeed;
    /** 接打电话报警前后视频录制时间 */
    private Integer pickUpVideoTime;
    /** 接打电话报警拍照张数 */
    private Integer pickUpCameraNum;
    /** 接打电话报警拍照间隔 */
    private Integer pickUpCameraTime;
    /** 抽烟报警分级速度阈值 */
    private Integer smokingSpeed;
    /** 抽烟报警前后视频录制时间 */
    private Integer smokingVideoTime;
    /** 抽烟报警拍照张数 */
    private Integer smokingCameraNum;
    /** 抽烟报警拍照间隔 */
    private Integer smokingCameraTime;
    /** 分神驾驶报警分级速度阈值 */
    private Integer attentionSpeed;
    /** 分神驾驶报警前后视频录制时间 */
    private Integer attentionVideoTime;
    /** 分神驾驶报警拍照张数 */
    private Integer attentionCameraNum;
    /** 分神驾驶报警拍照间隔 */
    private Integer attentionCameraTime;
    /** 驾驶行为异常报警分级速度阈值 */
    private Integer driveDeedSpeed;
    /** 驾驶行为异常报警前后视频录制时间 */
    private Integer driveDeedVideoTime;
    /** 驾驶行为异常报警拍照张数 */
    private Integer driveDeedCameraNum;
    /** 驾驶行为异常报警拍照间隔 */
    private Integer driveDeedCameraTime;
    /** 驾驶员身份识别触发 */
    private Integer driveDeedType;
    /** 闭眼报警分级速度阈值 */
    private Integer closeEyesSpeed;
    /** 闭眼报警前后视频录制时间 */
    private Integer closeEyesVideoTime;
    /** 闭眼报警拍照张数 */
    private Integer closeEyesCameraNum;
    /** 闭眼报警拍照间隔 */
    private Integer closeEyesCameraTime;
    /** 打哈欠报警分级速度阈值 */
    private Integer yawnSpeed;
    /** 打哈欠报警前后视频录制时间 */
    private Integer yawnVideoTime;
    /** 打哈欠报警拍照张数 */
    private Integer yawnCameraNum;
    /** 打哈欠报警拍照间隔 */
    private Integer yawnCameraTime;
    /** 预留（1字节） */
    private byte[] keep2 = new byte[1];
}
