/*
 * Encodes the branch-link connection reply as a single result byte, which is read from the message
 * body after a JSON conversion.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.BranchConnectionAck;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 从链路连接应答消息编码
 */
public class EnBranConAck extends T809EnCodeMsg {
    private BranchConnectionAck ack;
    public EnBranConAck(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        this.ack=JSON.parseObject(JSON.toJSONString(message.getMsgBody()),BranchConnectionAck.class);
    }

    @Override
    public ByteBuf toBody() {
        ByteBuf body= Unpooled.buffer();
        // writeByte keeps only the low 8 bits of the result value.
        body.writeByte(ack.getResult());
        return body;
    }
}
