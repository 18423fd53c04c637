/*
 * Holds mileage sensor parameters: compensation enable, a reserved WORD, upload time, K and B
 * correction factors, a 12-byte reserve, wheel rolling radius and its compensation factor, speed
 * ratio, measurement scheme and a 26-byte reserve. Both byte-array reserves start allocated at
 * those sizes, while keep1 is an Integer left null until set.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 里程传感器参数（参数ID 0xF353，56字节）
 */
@Data
public class MileageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 补偿使能 */
    private Integer compensatingEnable;
    /** 保留（WORD） */
    private Integer keep1;
    /** 自动上传时间 */
    private Integer automaticUploadTime;
    /** 输出修正系数K */
    private Integer compensationFactorK;
    /** 输出修正系数B */
    private Integer compensationFactorB;
    /** 保留（12字节） */
    private byte[] keep2 = new byte[12];
    /** 轮子滚动半径 */
    private Integer rollingRadius;
    /** 滚动半径补偿因子 */
    private Integer rollingRadiusCompensationFactor;
    /** 速比 */
    private Integer speedRatio;
    /** 里程测量方案 */
    private Integer mileageMeasurementScheme;
    /** 保留（26字节） */
    private byte[] keep3 = new byte[26];
}
