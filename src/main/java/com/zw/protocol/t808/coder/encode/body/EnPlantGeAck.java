/*
 * Encodes a PlantGeAck reply as the serial number and message ID (two bytes each) plus a one-byte
 * result, five bytes in all.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

public class EnPlantGeAck extends T808EnCodeBody {

    private PlantGeAck geAck;

    public EnPlantGeAck(PlantGeAck geAck) {
        this.geAck = geAck;
    }

    @Override
    public ByteBuf getBuf() {
        // This buffer comes from the pooled allocator rather than Unpooled, so whoever finally
        // consumes it must release it to return its memory to the pool.
        ByteBuf body = PooledByteBufAllocator.DEFAULT.buffer();
        body.writeShort(geAck.getMsgSNACK());
        body.writeShort(geAck.getMsgIDACK());
        body.writeByte(geAck.getRegRet());
        return body;
    }

}
