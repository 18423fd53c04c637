package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @apiNote 车辆应急接入监管平台请求 0x9505
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UrgencyMonitorReq extends MainModule {
    /** 监管平台鉴权码 */
    private String authenicationCode;
    /** 拨号点名称 */
    private String accessPointName;
    /** 拨号用户名 */
    private String userName;
    /** 拨号密码 */
    private String passWord;
    /** 服务器IP */
    private String serverIp;
    /** TCP端口 */
    private Integer tcpPort;
    /** UDP端口 */
    private Integer udpPort;
    /** 结束时间 */
    private Long endTime;
}
