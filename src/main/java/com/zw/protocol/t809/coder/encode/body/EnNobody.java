/*
 * Encodes a message that has only a header: the head and manager go to the superclass, and toBody
 * returns null rather than an empty buffer.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.zw.domain.msg.t809.T809Message;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;

public class EnNobody extends T809EnCodeMsg {
    public EnNobody(T809Message t809Message, T809Manager manager){
        super(t809Message.getMsgHead(),manager);
    }
    @Override
    public ByteBuf toBody() {
        return null;
    }
}
