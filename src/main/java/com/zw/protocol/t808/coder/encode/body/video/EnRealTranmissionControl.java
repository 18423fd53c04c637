/*
 * Encodes a four-byte transmission control body: the channel number, control code, close-video
 * type and change-stream type, each as one byte in this fixed order with no separators or length
 * prefix.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.RealTranmissionControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRealTranmissionControl extends T808EnCodeBody {
    private RealTranmissionControl control;

    public EnRealTranmissionControl(RealTranmissionControl control){
        this.control = control;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(control.getChannelNum());
        body.writeByte(control.getControl());
        body.writeByte(control.getCloseVideoType());
        body.writeByte(control.getChangeStreamType());

        return body;
    }
}
