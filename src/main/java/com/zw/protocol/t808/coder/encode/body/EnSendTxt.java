/*
 * Encodes a SendTxt message as a sign byte followed by the text bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.SendTxt;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnSendTxt extends T808EnCodeBody {

    private SendTxt sendTxt;

    public EnSendTxt(SendTxt sendTxt) {
        this.sendTxt = sendTxt;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(sendTxt.getSign());
        // The text has no length prefix and fills the rest of the body; it is encoded with the
        // inherited protocolVersions.
        body.writeBytes(CoderUtil.GBKStringToBytes(sendTxt.getTxt(), protocolVersions));
        return body;
    }
}
