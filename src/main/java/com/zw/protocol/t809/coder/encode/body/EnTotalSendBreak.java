/*
 * Encodes a body of one int total followed by two longs, start and end time, for 20 bytes in all.
 * The constructor converts the incoming body to TotalSendBreak through a JSON round trip, so any
 * body with matching property names is accepted.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.TotalSendBreak;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnTotalSendBreak extends T809EnCodeMsg {
    private TotalSendBreak totalSendBreak;
    public EnTotalSendBreak(T809Message t809Message, T809Manager manager){
        super(t809Message.getMsgHead(),manager);
        totalSendBreak = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),TotalSendBreak.class);
    }

    @Override
    public ByteBuf toBody() {
        ByteBuf record = Unpooled.buffer();
        record.writeInt(totalSendBreak.getTotal());
        record.writeLong(totalSendBreak.getStartTime());
        record.writeLong(totalSendBreak.getEndTime());
        return record;
    }
}
