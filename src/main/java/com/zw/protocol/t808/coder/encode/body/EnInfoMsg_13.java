/*
 * Encodes an information body as a type byte, the 2-byte byte count of the GBK text, and then the
 * text; unlike the _11 encoder, it carries no package total.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.InfoMsg_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：信息下发
 */
public class EnInfoMsg_13 extends T808EnCodeBody {

    private InfoMsg_13 infoMsg;


    public EnInfoMsg_13(InfoMsg_13 infoMsg) {
        this.infoMsg = infoMsg;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(infoMsg.getType());
        byte[] bytes = CoderUtil.GBKStringToBytes(infoMsg.getValue(),protocolVersions);
        // The count is in encoded bytes, so it can be larger than the string's character count.
        body.writeShort(bytes.length);
        body.writeBytes(bytes);
        return body;
    }
}
