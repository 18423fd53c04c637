/*
 * Builds the three-byte body for a central monitoring parameter message. The constructor reads
 * signallingId and subSignallingId from the message's JSON body and copies the message's check
 * value into the inherited msgCheck field. toBody then writes msgCheck and the two ids, one byte
 * each.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.util.EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 中心监控参数配置
 */
public class EnCentralConfig extends EnCodeMsg {
    public Integer signallingId;//信令id

    public Integer subSignallingId;// 子定义信令id

    public EnCentralConfig(BSJMessage message){
        super(message);
        JSONObject obj = (JSONObject) message.getMsgBody();
        signallingId = obj.getInteger("signallingId");
        subSignallingId = obj.getInteger("subSignallingId");
        msgCheck = message.getMsgCheck();
    }
    @Override
    public byte[] toBody() {
        // writeByte keeps only the low 8 bits, so an id of 300 goes out as 44; a missing JSON key
        // leaves null, and unboxing it here throws NullPointerException.
        ByteBuf buf = Unpooled.buffer();
        // 校验码，1B
        buf.writeByte(msgCheck);
        // 信令id，1B
        buf.writeByte(signallingId);
        // 子定义信令id，1B
        buf.writeByte(subSignallingId);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }
}
