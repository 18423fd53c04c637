/*
 * Encodes a two-byte control body: the channel number followed by a control code, each cut to its
 * low eight bits by Netty's writeByte.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.CloudControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnCloudControl extends T808EnCodeBody {
    private CloudControl cloudControl;

    public EnCloudControl(CloudControl cloudControl){
        this.cloudControl = cloudControl;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(cloudControl.getChannelNum());
        body.writeByte(cloudControl.getControl());

        return body;
    }
}
