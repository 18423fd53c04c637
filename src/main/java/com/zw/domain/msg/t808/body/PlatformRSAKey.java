/*
 * Carries the platform's RSA public key, with exponent e as an Integer and modulus n as raw bytes.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 平台RSA公钥（0x8A00）
 */
@Data
public class PlatformRSAKey implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** RSA公钥{e,n}中的e */
    private Integer e;
    /** RSA公钥{e,n}中的n */
    private byte[] n;
}
