/*
 * Decodes the terminal audio/video attribute body, a fixed run of single bytes plus one 2-byte
 * frame length, into a VideoAttribute that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body.video;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.video.VideoAttribute;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：终端音视频属性
 */
public class DeVideoAttribute extends DeCodeBody {

    VideoAttribute va = new VideoAttribute();

    public DeVideoAttribute(ByteBuf buf) {
        va.setAudioCodeType(CoderUtil.getByte(buf));
        va.setAudioChannelNumber(CoderUtil.getByte(buf));
        va.setSamplingrate(CoderUtil.getByte(buf));
        va.setSamplingBit(CoderUtil.getByte(buf));
        // This is the only multi-byte field: the whole body comes to 10 bytes, and every later
        // field's offset depends on this read taking 2.
        va.setAudioFrameLength(CoderUtil.getShort(buf));
        va.setIsContinuousOutput(CoderUtil.getByte(buf));

        // The video fields follow the audio fields directly, with no separator or length between
        // them.
        va.setVideoCodeType(CoderUtil.getByte(buf));
        va.setMaxAudioChannelNum(CoderUtil.getByte(buf));
        va.setMaxVideoChannelNum(CoderUtil.getByte(buf));
    }

    @Override
    public T808MsgBody getBody() {
        return va;
    }
}
