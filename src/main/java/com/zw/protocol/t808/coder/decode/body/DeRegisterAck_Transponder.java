/*
 * Decodes a registration reply into a RegisterAck: a 2-byte reply serial, a result byte, and then
 * an auth code that fills the rest of the body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：0x8100 终端注册应答 转发
 */
public class DeRegisterAck_Transponder extends DeCodeBody {

    private RegisterAck transponder = new RegisterAck();

    public DeRegisterAck_Transponder(ByteBuf buf, int bodySize) {
        transponder.setMsgSNACK(CoderUtil.getShort(buf));
        transponder.setRegRet(CoderUtil.getByte(buf));
        // Subtracting 3 accounts for the serial and result bytes already read; unlike the register
        // decoder, this text is not trimmed.
        transponder.setAuthCode(CoderUtil.getGBKString(buf, bodySize - 3));
    }

    @Override
    public T808MsgBody getBody() {
        return transponder;
    }
}
