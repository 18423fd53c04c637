/*
 * Encodes the branch-link close body as a single reason-code byte taken from the message body
 * after a JSON conversion.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.BranchClose;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 从链路关闭消息编码
 */
public class EnBranClose extends T809EnCodeMsg {
    private BranchClose close;
    public EnBranClose(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        this.close = JSON.parseObject(JSON.toJSONString(message.getMsgBody()),BranchClose.class);
    }

    /**
     * The body is exactly one byte, so the header length works out to 27.
     */
    @Override
    public ByteBuf toBody() {
        ByteBuf body= Unpooled.buffer();
        body.writeByte(close.getReasonCode());
        return body;
    }
}
