/*
 * Holds data-traffic parameters: correction and warning coefficients, monthly, daily and hourly
 * owner thresholds, the billing day and expiry as BCD strings, the SIM number (0 when unset),
 * actual month and day usage, and the alarm function type. All numeric fields are boxed and start
 * null.
 */
package com.zw.domain.msg.t808.F3;

import java.io.Serializable;

import lombok.Data;

/**
 * 流量参数（参数ID 0xF31A）
 */
@Data
public class SimParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 流量校正系数 */
    private Integer correctionCoefficient;
    /** 流量预警系数 */
    private Integer forewarningCoefficient;
    /** 当月机主流量阀值 */
    private Integer monthThresholdValue;
    /** 日机主流量阀值 */
    private Integer dayThresholdValue;
    /** 小时机主流量阀值 */
    private Integer hourThresholdValue;
    /** 机主流量月结日（BCD） */
    private String monthlyStatement;
    /** 主板SIM卡号，0为未设置 */
    private Long simcardNumber;
    /** 当月实际流量 */
    private Integer monthRealValue;
    /** 月流量到期（BCD） */
    private String monthTrafficDeadline;
    /** 日实际流量 */
    private Integer dayRealValue;
    /** 流量报警功能类型 */
    private Integer type;
}
