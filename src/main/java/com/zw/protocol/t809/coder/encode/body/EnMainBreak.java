/*
 * Encodes the superior platform's disconnect reply as a single error-code byte, which is read from
 * the message body after converting it through JSON.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.MainBreak;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 上级平台主动断开应答消息编码
 */
public class EnMainBreak extends T809EnCodeMsg {
    private MainBreak mainBreak;

    public EnMainBreak(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        this.mainBreak=JSON.parseObject(JSON.toJSONString(message.getMsgBody()),MainBreak.class);
    }

    @Override
    public ByteBuf toBody() {
        ByteBuf body= Unpooled.buffer();
        // Only the low 8 bits of the error code are written.
        body.writeByte(mainBreak.getErrorCode());
        return body;
    }
}
