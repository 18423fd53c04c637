/*
 * Encodes the time-limited password report body as a 2-byte data type followed by three
 * fixed-width ASCII fields of 11, 64 and 64 bytes, for 141 bytes in all.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.AgingPwdUpData;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 时效口令上报消息编码
 */
public class EnAgingPwdUpData extends T809EnCodeMsg {

    private AgingPwdUpData data;
    public EnAgingPwdUpData(T809Message message, T809Manager t809Manager) {
        super(message.getMsgHead(), t809Manager);
        // Round-trips the generic body through JSON to bind it to the typed class; every encoder
        // here uses the same pattern.
        data=JSON.parseObject(JSON.toJSONString(message.getMsgBody()),AgingPwdUpData.class);
    }

    /**
     * 消息体
     */
    @Override
    public ByteBuf toBody() {
        // This is the only encoder here that allocates from the pooled allocator.
        ByteBuf body= PooledByteBufAllocator.DEFAULT.buffer();
        body.writeShort(data.getDataType());
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(data.getPlatformId(),11));
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(data.getAuthorizeCode1(),64));
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(data.getAuthorizeCode2(),64));
        return body;
    }
}
