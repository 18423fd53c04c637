/*
 * Encodes a PenetrateDown_11 body as a type byte, a four-byte message length, a two-byte sub
 * length and then the raw data bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.PenetrateDown_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnPenetrateDown_11 extends T808EnCodeBody {

    private PenetrateDown_11 penetrateDown;

    public EnPenetrateDown_11(PenetrateDown_11 penetrateDown) {
        this.penetrateDown = penetrateDown;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(penetrateDown.getType());
        // Both lengths are taken from the message object rather than computed from the data, so
        // the caller must set them to match the data written below.
        body.writeInt(penetrateDown.getMsgLen());
        body.writeShort(penetrateDown.getSubLen());
        body.writeBytes(penetrateDown.getData());
        return body;
    }

}
