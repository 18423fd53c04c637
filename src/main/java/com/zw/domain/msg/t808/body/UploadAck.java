/*
 * Carries an upgrade result notice: the upgrade type and the result, both as integers.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端升级结果通知（0x0108）
 */
@Data
public class UploadAck implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 升级类型 */
    private Integer uploadType;
    /** 升级结果 */
    private Integer result;
}
