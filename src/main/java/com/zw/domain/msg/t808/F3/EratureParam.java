/*
 * Holds temperature sensor parameters: compensation enable, smoothing, upload time, K and B
 * correction factors, then high and low thresholds in 0.1 °C and how long a breach must last. The
 * two reserved arrays start as 12 and 28 zero bytes, so they are non-null unless a setter replaces
 * them. HumidityParam reuses this whole layout.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 温度传感器参数（参数ID 0xF321-0xF325，56字节）
 */
@Data
public class EratureParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 补偿使能 */
    private Integer compensatingEnable;
    /** 平滑系数 */
    private Integer smoothing;
    /** 自动上传时间 */
    private Integer automaticUploadTime;
    /** 输出修正系数K */
    private Integer compensationFactorK;
    /** 输出修正系数B */
    private Integer compensationFactorB;
    /** 预留（12字节） */
    private byte[] keep1 = new byte[12];
    /** 高温阈值，单位0.1℃ */
    private Integer maxTemperature;
    /** 低温阈值，单位0.1℃ */
    private Integer minTemperature;
    /** 超出阈值持续时间 */
    private Integer timeOutValue;
    /** 预留（28字节） */
    private byte[] keep2 = new byte[28];
}
