package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 车辆定位信息交换应答 0x9207-0x9209
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExchangeVehicleAck extends MainModule {
    /** 应答结果 */
    private Integer result;
}
