/*
 * Decodes a login reply body by reading a result byte, then a verify code, into a LoginAck that
 * getMsgBody returns; the reads must stay in this wire order.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.LoginAck;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeLoginAck implements T809DeCodeBody {

    private LoginAck ack = new LoginAck();

    public DeLoginAck(ByteBuf in){
        ack.setResult(CoderUtil.getByte(in));
        ack.setVerifyCode(CoderUtil.getInt(in).intValue());
    }

    @Override
    public T809MsgBody getMsgBody() {
        return ack;
    }
}
