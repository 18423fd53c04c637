package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 申请/取消交换指定车辆定位信息 0x1207 / 0x1209（UTC 时间，未设置时写 0）
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExchangeVehicleReq extends MainModule {
    /** 开始时间 */
    private long startTime;
    /** 结束时间 */
    private long endTime;
}
