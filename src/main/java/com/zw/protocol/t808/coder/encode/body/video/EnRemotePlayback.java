/*
 * Encodes a remote playback request: a server address with a one-byte length prefix, two port
 * shorts, six single-byte settings, then the start and end times converted to BCD.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.RemotePlayback;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRemotePlayback extends T808EnCodeBody {
    private RemotePlayback remotePlayback;

    public EnRemotePlayback(RemotePlayback remotePlayback){
        this.remotePlayback = remotePlayback;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        // The address uses the same encoding call and one-byte length prefix as the real-time
        // transmission body, so both bodies share the same layout up to the channel byte.
        byte[] ipurl = CoderUtil.GBKStringToBytes(remotePlayback.getServerIp(), 2013);
        body.writeByte(ipurl.length);
        body.writeBytes(ipurl);
        body.writeShort(remotePlayback.getTcpPort());
        body.writeShort(remotePlayback.getUdpPort());
        body.writeByte(remotePlayback.getChannelNum());
        body.writeByte(remotePlayback.getVideoType());
        body.writeByte(remotePlayback.getStreamType());
        body.writeByte(remotePlayback.getStorageType());
        body.writeByte(remotePlayback.getRemoteMode());
        body.writeByte(remotePlayback.getForwardOrRewind());

        // The start time is written before the end time, and both go through the same BCD
        // conversion.
        body.writeBytes(CoderUtil.stringToBcd(remotePlayback.getStartTime()));
        body.writeBytes(CoderUtil.stringToBcd(remotePlayback.getEndTime()));

        return body;
    }
}
