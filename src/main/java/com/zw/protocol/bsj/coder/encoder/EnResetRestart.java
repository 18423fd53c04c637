/*
 * Supplies an empty body for a reset-restart command, so BSJEncoder writes a frame with no data
 * area, only the length field plus the optional address.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.util.EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 复位重启
 */
public class EnResetRestart extends EnCodeMsg {

    public EnResetRestart(BSJMessage message){
        super(message);
    }
    @Override
    public byte[] toBody() {
        ByteBuf buf = Unpooled.buffer();
        // The buffer is fresh, so readableBytes is 0 and the result is a zero-length array, not
        // null.
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }
}
