/*
 * Encodes a three-byte rotation command made of the channel, the control code and the speed, each
 * written as a single byte in that order. The field is package-private, so classes in the same
 * package can reach it.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.CloudRotateControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnCloudRotateControl extends T808EnCodeBody {
    CloudRotateControl cloudRotateControl;

    public EnCloudRotateControl(CloudRotateControl cloudRotateControl) {
        this.cloudRotateControl = cloudRotateControl;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(cloudRotateControl.getChannelNum());
        body.writeByte(cloudRotateControl.getControl());
        body.writeByte(cloudRotateControl.getSpeed());

        return body;
    }
}
