/*
 * Encodes a PlatformRSAKey as a four-byte exponent e followed by the bytes of n.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.PlatformRSAKey;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnPlatformRSAKey extends T808EnCodeBody {

    private PlatformRSAKey key;

    public EnPlatformRSAKey(PlatformRSAKey key) {
        this.key = key;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(key.getE());
        // n has no length prefix, so it runs to the end of the body.
        body.writeBytes(key.getN());
        return body;
    }

}
