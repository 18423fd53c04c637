package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 报警督办应答 0x1401
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class SupervisionAck extends MainModule {
    /** 报警督办ID */
    private Integer supervisionId;
    /** 处理结果 */
    private Integer result;
}
