/*
 * Encodes a three-byte file upload control body: the message serial number as a big-endian
 * two-byte short, then one control byte.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.domain.msg.t808.video.FileUploadControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnFileUploadControl extends T808EnCodeBody {
    private FileUploadControl control;

    public EnFileUploadControl(FileUploadControl control){
        this.control = control;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        // Only the low 16 bits of the serial number are kept.
        body.writeShort(control.getMsgSn());
        body.writeByte(control.getControl());
        return body;
    }
}
