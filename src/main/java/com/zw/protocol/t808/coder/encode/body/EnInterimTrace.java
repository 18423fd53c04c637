/*
 * Encodes a temporary tracking request as a 2-byte interval followed by a 4-byte validity, 6 bytes
 * in an unpooled buffer; the protocol version is not used.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.InterimTrace;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：0x8202 临时位置跟踪
 */
public class EnInterimTrace extends T808EnCodeBody {

    private InterimTrace trace;


    public EnInterimTrace(InterimTrace trace) {
        this.trace = trace;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(trace.getInterval());
        body.writeInt(trace.getValidity());
        return body;
    }
}
