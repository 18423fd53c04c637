/*
 * Holds the 808 header; body size, encryption, subpackage flag and package count and number
 * default to 0, which describes an unencrypted single-package message with an empty body until set
 * otherwise.
 */
package com.zw.domain.msg.t808;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 808消息头
 */
@Data
@NoArgsConstructor
public class T808MsgHead implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 消息ID */
    protected Integer msgID;
    /** 消息体长度 */
    protected Integer bodySize = 0;
    /** 数据加密方式 */
    protected Integer encrypt = 0;
    /** 是否分包：0否，1是 */
    protected Integer subPackage = 0;
    /** 终端手机号 */
    protected String mobile;
    /** 消息流水号 */
    protected Integer msgSN;
    /** 消息总包数，0为不分包 */
    protected Integer packageSum = 0;
    /** 包序号 */
    protected Integer packageNO = 0;

    /**
     * Sets only ID, mobile and serial number; bodySize and the packaging fields keep their
     * defaults of 0 and must be set separately when they differ.
     */
    public T808MsgHead(Integer msgID, String mobile, Integer msgSN) {
        this.msgID = msgID;
        this.mobile = mobile;
        this.msgSN = msgSN;
    }
}
