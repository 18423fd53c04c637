/*
 * Encodes a Photograph command as a fixed 12-byte body: way ID, two-byte command and time, the
 * save sign, then six single-byte image settings.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.Photograph;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnPhotograph extends T808EnCodeBody {

    private Photograph photograph;

    public EnPhotograph(Photograph photograph) {
        this.photograph = photograph;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(photograph.getWayID());
        // Command and time are the only two-byte fields. writeShort keeps the low 16 bits of each
        // value, and every writeByte keeps the low 8 bits.
        body.writeShort(photograph.getCommand());
        body.writeShort(photograph.getTime());
        body.writeByte(photograph.getSaveSign());
        body.writeByte(photograph.getDistinguishability());
        body.writeByte(photograph.getQuality());
        body.writeByte(photograph.getLuminance());
        body.writeByte(photograph.getContrast());
        body.writeByte(photograph.getSaturability());
        body.writeByte(photograph.getChroma());
        return body;
    }

}
