/*
 * Holds a passthrough video message as one raw byte array with no parsed fields.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 锐明视频透传数据（0x0C01），原样写出
 */
@Data
public class RMVideoMsg implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 原始数据 */
    private byte[] msg;
}
