/*
 * Encodes a RegisterAck reply as the two-byte acknowledged serial number, a one-byte result and,
 * when present, the auth code string.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnRegisterAck extends T808EnCodeBody {

    private RegisterAck registerAck;

    public EnRegisterAck(RegisterAck registerAck) {
        this.registerAck = registerAck;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(registerAck.getMsgSNACK());
        body.writeByte(registerAck.getRegRet());
        // With a null auth code the body is only 3 bytes. Otherwise the code follows with no
        // length prefix, encoded with the inherited protocolVersions.
        if (registerAck.getAuthCode() != null) {
            body.writeBytes(CoderUtil.GBKStringToBytes(registerAck.getAuthCode(), protocolVersions));
        }
        return body;
    }

}
