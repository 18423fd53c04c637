/*
 * Gives downlink messages without a body a new zero-capacity buffer on every call, which the
 * caller then owns.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 无消息体的下行消息（如 0x8201 位置信息查询）：消息体为空
 */
public class EnNoBodyMsg extends T808EnCodeBody {

    @Override
    public ByteBuf getBuf() {
        return Unpooled.buffer(0);
    }
}
