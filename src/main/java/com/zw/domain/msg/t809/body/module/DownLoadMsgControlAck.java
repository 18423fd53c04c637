package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像下载控制应答 0x1B03
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DownLoadMsgControlAck extends MainModule {
    /** 应答结果 */
    private Integer result;
}
