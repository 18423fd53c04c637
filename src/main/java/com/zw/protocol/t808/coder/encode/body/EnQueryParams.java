/*
 * Encodes a QueryParams request as a one-byte count followed by that many four-byte parameter IDs.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.body.QueryParams;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnQueryParams extends T808EnCodeBody {

    private QueryParams queryParams;

    public EnQueryParams(QueryParams queryParams) {
        this.queryParams = queryParams;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(queryParams.getParamSum());
        JSONArray paramIDs = queryParams.getParamItems();
        // The loop trusts paramSum, so paramItems must hold at least that many entries. With 3 IDs
        // the body is 1+3*4 = 13 bytes.
        for (int i = 0; i < queryParams.getParamSum(); i++) {
            body.writeInt(paramIDs.getInteger(i));
        }
        return body;
    }
}
