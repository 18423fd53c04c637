/*
 * Returns the reply to a location report (B3 in BdEncoder): the same fixed ASCII frame on every
 * call, whatever body is passed, since none is read.
 */
package com.zw.protocol.bd.coder.encoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.protocol.service.bd.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 北斗位置信息应答
 * 
 */
public class EnBasicLocationInfoAck implements EncoderServer {

    @Override
    public ByteBuf onEncode(BDMsgBody msgBody) {
        // The caller owns this pooled buffer; BdEncoder.encode copies it out and releases it.
        ByteBuf buff = PooledByteBufAllocator.DEFAULT.buffer();
        String msg = "[S3]1836\r\n";
        buff.writeBytes(msg.getBytes());
        return buff;
    }


}
