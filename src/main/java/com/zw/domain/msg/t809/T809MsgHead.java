/*
 * Holds a T809 header; each instance draws its serial from one static AtomicInteger, masked with
 * 0x7FFFFFFF so it is never negative: after Integer.MAX_VALUE the counter wraps and the next
 * header gets 0.
 */
package com.zw.domain.msg.t809;

import lombok.Data;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * T809消息头：数据长度、报文序列号、业务数据类型、下级平台接入码、协议版本号、加密标识、加密密钥
 */
@Data
public class T809MsgHead implements Serializable {
    /** 发送报文的序列号 */
    private static final AtomicInteger SN = new AtomicInteger();

    /** 数据长度（包括头标识、数据头、数据体和尾标识） */
    private Integer msgLength;
    /** 报文序列号 */
    private Integer msgSn = SN.getAndIncrement() & 0x7FFFFFFF;
    /** 业务数据类型 */
    private Integer msgID;
    /** 下级平台接入码 */
    private Long msgGNSSCenterId;
    /** 协议版本号 */
    private byte[] versionFlag = {1, 0, 0};
    /** 报文加密标识位 0-不加密 1-加密 */
    private Integer encryptFlag = 0;
    /** 数据加密的密钥 */
    private Long encryptKey = 0L;
    /** 消息所属平台的主链路IP */
    private String serverIp;
    /** 平台协议类型 */
    private Integer protocolType;

    /** 解码时为无符号32位数（Long），编码时为 int */
    public void setMsgLength(long msgLength) {
        // Lombok generates no other setter of this name, so callers pass a long; the cast keeps
        // the low 32 bits, turning 0xFFFFFFFF into -1.
        this.msgLength = (int) msgLength;
    }

    /**
     * Overwrites the counter-assigned serial without touching the counter; the same low-32-bit
     * cast applies.
     */
    public void setMsgSn(long msgSn) {
        this.msgSn = (int) msgSn;
    }
}
