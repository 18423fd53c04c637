/*
 * Returns the reply to a heartbeat (B0 in BdEncoder): the same fixed ASCII frame on every call;
 * the body is never read.
 */
package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 北斗设备心跳信息应答
 * 
 */
public class EnDeviceHeartBeatInfoAck implements EncoderServer {

	@Override
	public ByteBuf onEncode(BDMsgBody body) {
        // The caller owns this pooled buffer; BdEncoder.encode releases it after copying.
        ByteBuf byteBuf = PooledByteBufAllocator.DEFAULT.buffer();
        String msg = "[S0]E836\r\n";
        byteBuf.writeBytes(msg.getBytes());
        return byteBuf;
	}
    
}
