package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像回放请求应答 0x1A01
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class PlayBackMsgStartUpAck extends MainModule {
    /** 视频服务器IP */
    private String serverIp;
    /** 视频服务器端口 */
    private Integer serverPort;
    /** 应答结果 */
    private Integer result;
}
