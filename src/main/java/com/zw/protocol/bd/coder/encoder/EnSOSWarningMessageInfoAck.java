package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * sos报警数据信息
 * 
 */
public class EnSOSWarningMessageInfoAck implements EncoderServer {
    /**
     * Reply to an SOS alarm. The body is ignored, and the fixed check code belongs to this exact
     * bracketed text.
     */
    @Override
	public ByteBuf onEncode(BDMsgBody body) {

        ByteBuf byteBuf = Unpooled.buffer();
        String mesg = "[S4]2834\r\n";
        byteBuf.writeBytes(mesg.getBytes());
        return byteBuf;
    }

}
