/*
 * Returns the reply to a T7 location report (B7 in BdEncoder): the same fixed ASCII frame on every
 * call; the body is ignored.
 */
package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

public class EnLocationInfoAck implements EncoderServer {

    @Override
    public ByteBuf onEncode(BDMsgBody body) {
        // The caller owns this pooled buffer; BdEncoder.encode releases it.
        ByteBuf buff = PooledByteBufAllocator.DEFAULT.buffer();
        String msg = "[S7]D834\r\n";
        buff.writeBytes(msg.getBytes());
        return buff;
    }

}
