/*
 * Encodes an area deletion body as one count byte followed by a 4-byte ID for each area.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.body.DeleteArea;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码消息体：删除圆形区域
 * 删除矩形区域
 * 删除多边形区域
 * 删除路线
 */
public class EnDeleteArea extends T808EnCodeBody {

    private DeleteArea deleteArea;


    public EnDeleteArea(DeleteArea deleteArea) {
        this.deleteArea = deleteArea;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(deleteArea.getAreaSum());
        JSONArray areaIDs = deleteArea.getAreaIDs();
        // The loop runs over areaSum, not the array's size, so areaIDs must hold at least that
        // many entries; for example, a sum of 2 with [10, 20] gives a 9-byte body.
        for(int i=0; i < deleteArea.getAreaSum() ; i++){
            body.writeInt(areaIDs.getInteger(i));
        }
        return body;
    }
}
