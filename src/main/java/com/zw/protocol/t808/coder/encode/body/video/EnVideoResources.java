/*
 * Encodes a video resource query: a channel byte, the start and end times in BCD, the alarm value
 * as an eight-byte big-endian long, then the video, stream and storage types as single bytes.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.VideoResources;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnVideoResources extends T808EnCodeBody {
    private VideoResources videoResources;

    public EnVideoResources(VideoResources videoResources){
        this.videoResources = videoResources;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(videoResources.getChannelNum());
        body.writeBytes(CoderUtil.stringToBcd(videoResources.getStartTime()));
        body.writeBytes(CoderUtil.stringToBcd(videoResources.getEndTime()));
        // writeLong always adds eight bytes, so the three type bytes sit at a fixed offset from
        // the end of the body.
        body.writeLong(videoResources.getAlarm());
        body.writeByte(videoResources.getVideoType());
        body.writeByte(videoResources.getStreamType());
        body.writeByte(videoResources.getStorageType());

        return body;
    }
}
