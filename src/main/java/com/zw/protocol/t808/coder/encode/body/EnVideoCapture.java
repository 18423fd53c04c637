/*
 * Writes a video capture body: the channel as one byte, the capture count and interval as
 * big-endian two-byte shorts, then the capture time converted to BCD by CoderUtil.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.VideoCapture;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnVideoCapture extends T808EnCodeBody {
    private VideoCapture videoCapture;

    public EnVideoCapture(VideoCapture videoCapture){
        this.videoCapture = videoCapture;
    }

    @Override
    public ByteBuf getBuf() {
        // Unpooled.buffer() grows as needed, so the BCD tail needs no size known in advance.
        ByteBuf body = Unpooled.buffer();

        body.writeByte(videoCapture.getChannelNum());
        body.writeShort(videoCapture.getCaptureNum());
        body.writeShort(videoCapture.getInterval());
        body.writeBytes(CoderUtil.stringToBcd(videoCapture.getCaptureTime()));

        return body;
    }
}
