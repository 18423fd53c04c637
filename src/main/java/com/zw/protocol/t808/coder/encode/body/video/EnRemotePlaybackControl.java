/*
 * Encodes a playback control body: the channel, the remote control code and the forward/rewind
 * value as single bytes, followed by the drag playback time in BCD.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.RemotePlaybackControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRemotePlaybackControl extends T808EnCodeBody {
    private RemotePlaybackControl playback;

    public EnRemotePlaybackControl(RemotePlaybackControl playback){
        this.playback = playback;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(playback.getChannelNum());
        body.writeByte(playback.getRemote());
        body.writeByte(playback.getForwardOrRewind());
        // This BCD field is appended last, after the three fixed one-byte fields at offsets 0 to
        // 2.
        body.writeBytes(CoderUtil.stringToBcd(playback.getDragPlaybackTime()));

        return body;
    }
}
