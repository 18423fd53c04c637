package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 主动请求停止实时音视频传输应答 0x1802
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class RealVideoEndAck extends MainModule {
    /** 应答结果 */
    private Integer result;
}
