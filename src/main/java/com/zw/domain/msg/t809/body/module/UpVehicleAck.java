package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 车辆监管应答 0x1501 / 0x1503 / 0x1505
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UpVehicleAck extends MainModule {
    /** 对应的下发报文信息序号（仅 0x1503） */
    private Integer msgID;
    /** 应答结果 */
    private Integer result;
}
