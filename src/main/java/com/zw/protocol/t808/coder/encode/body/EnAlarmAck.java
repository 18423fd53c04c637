/*
 * Encodes a manual alarm confirmation as a 2-byte reply serial followed by a 4-byte alarm type, 6
 * bytes in all, in a pooled buffer that the caller must release.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.AlarmAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 编码消息体：0x8203 人工确认报警消息
 */
public class EnAlarmAck extends T808EnCodeBody {

    private AlarmAck alarmAck;


    public EnAlarmAck(AlarmAck alarmAck) {
        this.alarmAck = alarmAck;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = PooledByteBufAllocator.DEFAULT.buffer();
        body.writeShort(alarmAck.getMsgSNACK());
        body.writeInt(alarmAck.getType());
        return body;
    }
}
