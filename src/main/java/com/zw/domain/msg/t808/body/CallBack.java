/*
 * Asks the terminal to dial a number. The sign value picks normal talk (0) or listen-only (1), and
 * mobile holds the number to call.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 电话回拨（0x8400）
 */
@Data
public class CallBack implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 标志：0普通通话，1监听 */
    private Integer sign;
    /** 电话号码 */
    private String mobile;
}
