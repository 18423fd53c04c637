package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
 * Terminal RSA public key body: numeric exponent e, modulus n as bytes.
 */
@Data
public class DeviceRSAKey implements T808MsgBody {

    // RSA 公钥 e
    private Long e;
    // RSA 公钥 n
    private byte[] n;
}
