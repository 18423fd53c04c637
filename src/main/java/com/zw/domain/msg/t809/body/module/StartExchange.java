package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 启动车辆定位信息交换请求 0x9205
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class StartExchange extends MainModule {
    /** 启动原因 */
    private Integer reasonCode;
}
