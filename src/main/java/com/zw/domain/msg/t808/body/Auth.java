/*
 * Serializable 808 body carrying only the authentication code string.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端鉴权（0x0102）
 */
@Data
public class Auth implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 鉴权码 */
    private String authCode;
}
