/*
 * Reads a T809 message head from a buffer into a T809MsgHead. It also checks the declared message
 * length against what is left in the buffer.
 */
package com.zw.protocol.t809.coder.decode;

import com.zw.domain.msg.t809.T809MsgHead;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * T809消息头解析
 *
 */
public class T809DeCodeHead {

    private T809MsgHead msgHead;
    //解析后消息的有效性
    private boolean validity;

    public T809MsgHead getMsgHead() {
        return msgHead;
    }

    public T809DeCodeHead(ByteBuf in) {
        // Each read advances the buffer's reader index, so the fields must be read in exactly this
        // order.
        msgHead = new T809MsgHead();
        msgHead.setMsgLength(CoderUtil.getInt(in));

        msgHead.setMsgSn(CoderUtil.getInt(in));
        msgHead.setMsgID(CoderUtil.getShort(in));
        msgHead.setMsgGNSSCenterId(CoderUtil.getInt(in));
        byte[] versionFlag = new byte[3];
        in.readBytes(versionFlag);
        msgHead.setVersionFlag(versionFlag);
        msgHead.setEncryptFlag(CoderUtil.getByte(in));
        msgHead.setEncryptKey(CoderUtil.getInt(in));

        // The head is valid only when the declared length equals the remaining readable bytes plus
        // 23. For example, a declared length of 40 with 17 bytes left gives 40 - 17 - 23 = 0,
        // which is valid.
        int length = msgHead.getMsgLength() - in.readableBytes() - 23;
        validity = length == 0 ? true : false;
    }

    public boolean isValidity() {
        return validity;
    }
}
