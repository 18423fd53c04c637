/*
 * Extends the base driver info with card insert or remove status, the event time and the IC read
 * result; equals, hashCode and toString also cover the inherited fields.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 驾驶员身份信息采集上报（0x0702，2013）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DriverInfo_13 extends T808DriverInfo {

    private static final long serialVersionUID = 1L;

    /** 状态：1插入，2拔出 */
    private Integer status;
    /** 插卡/拔卡时间 YYMMDDhhmmss */
    private String time;
    /** IC卡读取结果 */
    private Integer ICResult;
}
