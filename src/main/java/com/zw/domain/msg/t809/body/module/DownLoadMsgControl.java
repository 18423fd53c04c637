package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像下载控制请求 0x9B03
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DownLoadMsgControl extends MainModule {
    /** 对应平台文件上传消息的流水号 */
    private Integer sessionId;
    /** 控制类型 */
    private Integer type;
}
