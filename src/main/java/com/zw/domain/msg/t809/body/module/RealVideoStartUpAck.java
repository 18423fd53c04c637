package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 实时音视频请求应答 0x1801
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class RealVideoStartUpAck extends MainModule {
    /** 应答结果 */
    private Integer result;
    /** 视频服务器IP */
    private String serverIp;
    /** 视频服务器端口 */
    private Integer serverPort;
}
