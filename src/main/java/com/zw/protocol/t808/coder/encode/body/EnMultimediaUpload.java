/*
 * Encodes a MultimediaUpload request with the same layout as the search body (three single bytes,
 * then the BCD start and end times), plus one trailing byte.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.MultimediaUpload;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnMultimediaUpload extends T808EnCodeBody {

    private MultimediaUpload upload;

    public EnMultimediaUpload(MultimediaUpload upload) {
        this.upload = upload;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(upload.getType());
        body.writeByte(upload.getWayID());
        body.writeByte(upload.getEventCode());
        body.writeBytes(CoderUtil.stringToBcd(upload.getStartTime()));
        body.writeBytes(CoderUtil.stringToBcd(upload.getEndTime()));
        // Only this delete-sign byte differs from the search layout, and it sits after both
        // variable-width time fields.
        body.writeByte(upload.getDeleteSign());
        return body;
    }

}
