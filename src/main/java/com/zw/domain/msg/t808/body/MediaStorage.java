package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 文件上传指令（0x9206）
 */
@Data
public class MediaStorage implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 服务器地址 */
    private String ftpUrl;
    /** 端口 */
    private Integer port;
    /** 用户名 */
    private String userName;
    /** 密码 */
    private String pwd;
    /** 文件上传路径 */
    private String filePath;
    /** 多媒体类型，<=0时按多媒体ID上传 */
    private Integer type;
    /** 多媒体ID */
    private Long mediaId;
    /** 外设ID */
    private Integer peripheralId;
    /** 保留 */
    private byte[] keep;
    /** 逻辑通道号 */
    private Integer channelNumber;
    /** 开始时间 YYMMDDHHMMSS */
    private String startTime;
    /** 结束时间 YYMMDDHHMMSS */
    private String endTime;
    /** 报警标志 */
    private Long alarm;
    /** 音视频资源类型 */
    private Integer mediaType;
    /** 码流类型 */
    private Integer bitstream;
    /** 存储位置 */
    private Integer storageAddress;
    /** 任务执行条件 */
    private Integer duty;
}
