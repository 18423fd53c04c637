package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 远程录像下载完成通知 0x1B02
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DownLoadMsgEndInform extends MainModule {
    /** 结果 */
    private Integer result;
    /** 对应平台文件上传消息的流水号 */
    private Integer sessionId;
    /** FTP服务器IP */
    private String serverIp;
    /** FTP端口 */
    private Integer tcpPort;
    /** FTP用户名 */
    private String userName;
    /** FTP密码 */
    private String password;
    /** 文件存储路径 */
    private String filePath;
}
