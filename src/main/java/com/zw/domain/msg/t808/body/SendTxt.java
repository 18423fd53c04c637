/*
 * Sends a text message to the terminal. The sign flag controls how it is shown or handled.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 文本信息下发（0x8300）
 */
@Data
public class SendTxt implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 标志 */
    private Integer sign;
    /** 文本信息 */
    private String txt;
}
