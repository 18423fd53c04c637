/*
 * Holds the driver-assistance parameter block that is both set and returned by a query. A shared
 * header of speed threshold, volume, snapshot policy, resolutions and the Long alarm and event
 * enable masks comes first. After it, each detection type (obstacle, frequent lane change, lane
 * departure, forward collision, pedestrian collision, headway distance) carries its own trigger
 * threshold where it has one, plus a grading speed, video length, photo count and photo interval.
 * Road-sign recognition has only a photo count and an interval.
 */
package com.zw.domain.msg.t808.adas;

import java.io.Serializable;

import lombok.Data;

/**
 * 高级驾驶辅助系统参数（ADAS，参数ID 0xF364，查询应答0xF464，56字节）
 */
@Data
public class VehicleWarning implements Serializable {

    /**
     * Fixed at 1 for Java serialization. Changing it makes streams written with the old value fail
     * to deserialise. The reserved arrays default to zero-filled 1-byte and 4-byte buffers.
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
    /** 预留（1字节） */
    private byte[] keep1 = new byte[1];
    /** 障碍物距离阈值 */
    private Integer obstacleDistance;
    /** 障碍物报警分级速度阈值 */
    private Integer obstacleSpeed;
    /** 障碍物报警前后视频录制时间 */
    private Integer obstacleVideoTime;
    /** 障碍物报警拍照张数 */
    private Integer obstacleCameraNum;
    /** 障碍物报警拍照间隔 */
    private Integer obstacleCameraTime;
    /** 频繁变道时间阈值 */
    private Integer laneChangeTime;
    /** 频繁变道抓拍/次数 */
    private Integer laneChangeNum;
    /** 频繁变道报警分级速度阈值 */
    private Integer laneChangeSpeed;
    /** 频繁变道报警前后视频录制时间 */
    private Integer laneChangeVideoTime;
    /** 频繁变道报警拍照张数 */
    private Integer laneChangeCameraNum;
    /** 频繁变道报警拍照间隔 */
    private Integer laneChangeCameraTime;
    /** 车道偏离报警分级速度阈值 */
    private Integer deviateSpeed;
    /** 车道偏离报警前后视频录制时间 */
    private Integer deviateVideoTime;
    /** 车道偏离报警拍照张数 */
    private Integer deviateCameraNum;
    /** 车道偏离报警拍照间隔 */
    private Integer deviateCameraTime;
    /** 前向碰撞时间阈值 */
    private Integer vehicleCollisionTime;
    /** 前向碰撞报警分级速度阈值 */
    private Integer vehicleCollisionSpeed;
    /** 前向碰撞报警前后视频录制时间 */
    private Integer vehicleCollisionVideoTime;
    /** 前向碰撞报警拍照张数 */
    private Integer vehicleCollisionCameraNum;
    /** 前向碰撞报警拍照间隔 */
    private Integer vehicleCollisionCameraTime;
    /** 行人碰撞时间阈值 */
    private Integer pedestrianCollisionTime;
    /** 行人碰撞报警分级速度阈值 */
    private Integer pedestrianCollisionSpeed;
    /** 行人碰撞报警前后视频录制时间 */
    private Integer pedestrianCollisionVideoTime;
    /** 行人碰撞报警拍照张数 */
    private Integer pedestrianCollisionCameraNum;
    /** 行人碰撞报警拍照间隔 */
    private Integer pedestrianCollisionCameraTime;
    /** 车距监控距离阈值 */
    private Integer distanceMail;
    /** 车距监控报警分级速度阈值 */
    private Integer distanceSpeed;
    /** 车距监控报警前后视频录制时间 */
    private Integer distanceVideoTime;
    /** 车距监控报警拍照张数 */
    private Integer distanceCameraNum;
    /** 车距监控报警拍照间隔 */
    private Integer distanceCameraTime;
    /** 道路标识识别报警拍照张数 */
    private Integer speedLimitCameraNum;
    /** 道路标识识别报警拍照间隔 */
    private Integer speedLimitCameraTime;
    /** 预留（4字节） */
    private byte[] keep2 = new byte[4];
}
