/*
 * Encodes a request for one multimedia item as a four-byte ID followed by a one-byte delete sign,
 * five bytes in all.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.OneMultimediaUp;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnOneMultimediaUp extends T808EnCodeBody {

    private OneMultimediaUp up;

    public EnOneMultimediaUp(OneMultimediaUp up) {
        this.up = up;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeInt(up.getID());
        body.writeByte(up.getDeleteSign());
        return body;
    }

}
