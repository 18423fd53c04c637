package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像下载完成通知应答 0x9B02
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DownLoadMsgEndInformAck extends MainModule {
    /** 结果 */
    private Integer result;
    /** 对应的流水号 */
    private Integer sessionId;
}
