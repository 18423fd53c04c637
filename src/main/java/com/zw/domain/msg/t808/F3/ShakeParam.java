/*
 * Holds vibration sensor parameters: inertia compensation, filter factor, upload interval, K and B
 * correction, then four frequency and duration threshold pairs for parking, idling, working and
 * alarm, followed by how many frequency samples are collected and uploaded. The two reserved byte
 * arrays start as 12 and 14 zero bytes; all numeric fields are boxed and start null.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 振动传感器参数（参数ID 0xF35A-0xF35F，56字节）
 */
@Data
public class ShakeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 惯性补偿使能 */
    private Integer inertiaCompEn;
    /** 滤波系数 */
    private Integer filterFactor;
    /** 上传间隔 */
    private Integer uploadTime;
    /** 输出修正系数K */
    private Integer outputCorrectionK;
    /** 输出修正系数B */
    private Integer outputCorrectionB;
    /** 预留（12字节） */
    private byte[] reservedItem1 = new byte[12];
    /** 停车频率阈值 */
    private Integer outageFrequencyThreshold;
    /** 停车持续时间阈值 */
    private Integer continueOutageTimeThreshold;
    /** 怠速频率阈值 */
    private Integer idleFrequencyThreshold;
    /** 怠速持续时间阈值 */
    private Integer continueIdleTimeThreshold;
    /** 作业频率阈值 */
    private Integer workFrequencyThreshold;
    /** 作业持续时间阈值 */
    private Integer continueWorkTimeThreshold;
    /** 报警频率阈值 */
    private Integer alarmFrequencyThreshold;
    /** 报警持续时间阈值 */
    private Integer continueAlarmTimeThreshold;
    /** 频率采集数量 */
    private Integer collectNumber;
    /** 频率上传数量 */
    private Integer uploadNumber;
    /** 预留（14字节） */
    private byte[] reservedItem2 = new byte[14];
}
