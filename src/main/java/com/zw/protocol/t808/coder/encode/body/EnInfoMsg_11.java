/*
 * Encodes an information body: a type byte, then the GBK text's byte length and the package total
 * as 2-byte values, then the text itself.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.InfoMsg_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：信息下发
 */
public class EnInfoMsg_11 extends T808EnCodeBody {

    private InfoMsg_11 infoMsg;


    public EnInfoMsg_11(InfoMsg_11 infoMsg) {
        this.infoMsg = infoMsg;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(infoMsg.getType());
        byte[] bytes =CoderUtil.GBKStringToBytes(infoMsg.getValue(),protocolVersions);
        // The length counts encoded bytes rather than characters, since GBK can use two bytes for
        // one character.
        body.writeShort(bytes.length);
        body.writeShort(infoMsg.getPackageSum());
        body.writeBytes(bytes);
        return body;
    }
}
