package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像下载请求应答 0x1B01（会话ID未设置时写 0）
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DownLoadMsgStartUpAck extends MainModule {
    /** 应答结果 */
    private Integer result;
    /** 对应平台文件上传消息的流水号 */
    private int sessionId;
}
