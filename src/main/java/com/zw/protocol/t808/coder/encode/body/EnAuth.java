/*
 * Encodes an authentication body as only the auth code's GBK bytes, with no length prefix.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.Auth;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 编码消息体：鉴权
 */
public class EnAuth extends T808EnCodeBody {

    private Auth auth;


    public EnAuth(Auth auth) {
        this.auth = auth;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = PooledByteBufAllocator.DEFAULT.buffer();
        // The fixed value 2013 is passed in place of the protocolVersions field, so that field has
        // no effect on this body.
        body.writeBytes(CoderUtil.GBKStringToBytes(auth.getAuthCode(),2013));
        return body;
    }
}
