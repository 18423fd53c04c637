/*
 * Encodes a parameter query as a one-byte count followed, for each index, by a four-byte ID and a
 * one-byte length, read from two parallel JSON arrays.
 */
package com.zw.protocol.t808.coder.encode.body.F3;

import com.zw.domain.msg.t808.F3.GetParam;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnGetParam extends T808EnCodeBody {
    private GetParam param;

    public EnGetParam(GetParam param){
        this.param = param;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();

        body.writeByte(param.getParamSum());
        Integer id = 0;
        // Both arrays must hold at least paramSum entries. For example, a count of 2 gives 1 + 2*5
        // = 11 bytes.
        for(int i=0; i<param.getParamSum(); i++){
            id = param.getParamIDs().getInteger(i);
            body.writeInt(id);
            body.writeByte(param.getParamLengths().getInteger(i));
        }

        return body;
    }
}
