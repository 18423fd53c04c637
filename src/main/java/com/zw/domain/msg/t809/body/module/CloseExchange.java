package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 结束车辆定位信息交换请求 0x9206
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CloseExchange extends MainModule {
    /** 结束原因 */
    private Integer reasonCode;
}
