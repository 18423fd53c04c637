/*
 * Encodes a real-time transmission request: a length-prefixed server address, the TCP and UDP
 * ports as shorts, then the channel, type and stream type as single bytes.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.RealTranmission;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRealTranmission extends T808EnCodeBody {
    private RealTranmission realTranmission;

    public EnRealTranmission(RealTranmission realTranmission){
        this.realTranmission = realTranmission;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        byte[] ipurl = CoderUtil.GBKStringToBytes(realTranmission.getServerIp(), 2013);
        // The prefix is a single byte, so it matches the address only up to 255 encoded bytes,
        // because writeByte keeps just the low eight bits.
        body.writeByte(ipurl.length);
        body.writeBytes(ipurl);
        body.writeShort(realTranmission.getTcpPort());
        body.writeShort(realTranmission.getUdpPort());
        body.writeByte(realTranmission.getChannelNum());
        body.writeByte(realTranmission.getType());
        body.writeByte(realTranmission.getStreamType());

        return body;
    }
}
