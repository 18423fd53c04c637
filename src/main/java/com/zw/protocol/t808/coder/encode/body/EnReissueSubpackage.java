/*
 * Encodes a ReissueSubpackage request as the two-byte initial serial number, a one-byte count and
 * that many two-byte IDs of the packages to resend.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.body.ReissueSubpackage;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnReissueSubpackage extends T808EnCodeBody {
    private ReissueSubpackage subpackage;

    public EnReissueSubpackage(ReissueSubpackage subpackage) {
        this.subpackage = subpackage;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(subpackage.getInitialMsgSN());
        body.writeByte(subpackage.getSum());
        JSONArray reissueIDs = subpackage.getReissueIDs();
        // reissueIDs must hold at least getSum() entries. Count 2 gives 2+1+2*2 = 7 bytes, and
        // count 0 gives 3 bytes.
        for (int i = 0; i < subpackage.getSum(); i++) {
            body.writeShort(reissueIDs.getInteger(i));
        }
        return body;
    }

}
