/*
 * Encodes a MultimediaAck_11 reply as the acknowledged serial number, a four-byte ID, a one-byte
 * count and that many two-byte return IDs.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.body.MultimediaAck_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnMultimediaAck_11 extends T808EnCodeBody {

    private MultimediaAck_11 ack;

    public EnMultimediaAck_11(MultimediaAck_11 ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(ack.getMsgSNACK());
        body.writeInt(ack.getID());
        body.writeByte(ack.getSum());
        JSONArray returnIDs = ack.getReturnIDs();
        // A zero count writes no IDs. With count 2 the body is 2+4+1+2*2 = 11 bytes, and returnIDs
        // must hold at least count entries.
        if (ack.getSum() != null && ack.getSum() != 0) {
            for (int i = 0; i < ack.getSum(); i++) {
                body.writeShort(returnIDs.getInteger(i));
            }
        }
        return body;
    }

}
