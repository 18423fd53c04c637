/*
 * Encodes a MultimediaAck_13 reply as a four-byte ID, a one-byte count and that many two-byte
 * return IDs, without the serial-number field that EnMultimediaAck_11 writes first.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.body.MultimediaAck_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnMultimediaAck_13 extends T808EnCodeBody {

    private MultimediaAck_13 ack;

    public EnMultimediaAck_13(MultimediaAck_13 ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(ack.getID());
        body.writeByte(ack.getSum());
        JSONArray returnIDs = ack.getReturnIDs();
        // Count 2 gives 4+1+2*2 = 9 bytes, while a zero count ends the body right after the count
        // byte.
        if (ack.getSum() != null && ack.getSum() != 0) {
            for (int i = 0; i < ack.getSum(); i++) {
                body.writeShort(returnIDs.getInteger(i));
            }
        }
        return body;
    }

}
