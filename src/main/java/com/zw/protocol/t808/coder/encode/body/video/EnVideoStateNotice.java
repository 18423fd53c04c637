/*
 * Encodes a two-byte video state notice: the channel number, then the packet loss value, each
 * reduced to its low eight bits by writeByte.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.VideoStateNotice;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnVideoStateNotice extends T808EnCodeBody {
    VideoStateNotice videoStateNotice;

    public EnVideoStateNotice(VideoStateNotice vsn){
        this.videoStateNotice = vsn;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(videoStateNotice.getChannelNum());
        body.writeByte(videoStateNotice.getPacketLoss());

        return body;
    }
}
