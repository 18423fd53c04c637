package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像回放控制应答 0x1A02
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class PlayBackMsgControlAck extends MainModule {
    /** 应答结果 */
    private Integer result;
}
