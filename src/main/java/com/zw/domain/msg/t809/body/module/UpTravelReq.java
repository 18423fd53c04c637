package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 上报车辆行驶记录请求 0x9504
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UpTravelReq extends MainModule {
    /** 命令字 */
    private Integer commandType;
    /** 开始时间（协议类型4） */
    private Long beginTime;
    /** 结束时间（协议类型4） */
    private Long endTime;
    /** 协议类型 */
    private Integer protocolType;
}
