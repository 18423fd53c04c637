/*
 * Carries an information service body: type, text content and a package count, as a T808MsgBody.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 信息服务（0x8304，2011）
 */
@Data
public class InfoMsg_11 implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 信息类型 */
    private Integer type;
    /** 信息内容 */
    private String value;
    /** 包信息数 */
    private Integer packageSum;
}
