/*
 * Decodes an upstream pass-through body: a 1-byte type, then, for every type, a 4-byte message
 * length, a 2-byte sub-length and the remaining bytes as raw data.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.PenetrateUp_11;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DePenetrateUp_11 extends DeCodeBody {

    private PenetrateUp_11 penetrateUp = new PenetrateUp_11();


    public DePenetrateUp_11(ByteBuf in,int bodySize) {
        int type = CoderUtil.getByte(in);
        penetrateUp.setType(type);
        switch(type) {
            default:
                penetrateUp.setMsgLen(CoderUtil.getInt(in));
                penetrateUp.setSubLen(CoderUtil.getShort(in));
                // The 7 bytes already read (1 + 4 + 2) are taken off bodySize; e.g. bodySize 20
                // leaves 13 data bytes.
                byte[] data = new byte[bodySize-7];
                in.readBytes(data);
                penetrateUp.setData(data);
                break;
        }
    }

    @Override
    public T808MsgBody getBody() {
        return penetrateUp;
    }
}
