/*
 * Produces a body made only of the bytes BSJFakeIPUtil.FakeIpToBytes returns for the inherited
 * simIp; the constructor adds nothing to what the base class sets up.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.util.BSJFakeIPUtil;
import com.zw.protocol.util.EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnCheckCar extends EnCodeMsg {

    public EnCheckCar(BSJMessage message) {
        super(message);
    }

    @Override
    public byte[] toBody() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(BSJFakeIPUtil.FakeIpToBytes(simIp));
        // Copies the readable bytes out so the caller gets a plain array.
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }

}
