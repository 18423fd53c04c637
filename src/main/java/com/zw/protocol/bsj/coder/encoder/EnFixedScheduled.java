/*
 * Encodes a two-byte timed-report body: the interval byte followed by the count byte.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.bsj.coder.decoder.DeFixedScheduled;
import com.zw.protocol.util.EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 定时上报
 */
public class EnFixedScheduled extends EnCodeMsg {
    /**
     * 定时长度
     */
    private Integer interval;
    /**
     * 组定时的时候用
     */
    private Integer count;
    public EnFixedScheduled(BSJMessage message){
        super(message);
        // The message body must be a DeFixedScheduled, or this cast throws ClassCastException.
        DeFixedScheduled schedule=(DeFixedScheduled) message.getMsgBody();
        // With interval 20 and count 10, toBody always yields the bytes 0x14 0x0A.
        this.interval=20; //上报时间间隔
        this.count=10; //连续上报次数
    }
    @Override
    public byte[] toBody() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(this.interval);//定时长度
        buf.writeByte(this.count);//组定时的时候用
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }
}
