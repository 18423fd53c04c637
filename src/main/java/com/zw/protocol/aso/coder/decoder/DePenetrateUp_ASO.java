/*
 * Decodes an uplink pass-through body into a PenetrateUpASO. If the first byte is not 0xe6,
 * nothing is stored. Otherwise a 2-byte type is stored, and only type 1 (a pass-through
 * acknowledgement) has its fields read: after two skipped bytes, the acknowledged serial number,
 * the answered message id and a one-byte result.
 */
package com.zw.protocol.aso.coder.decoder;

import com.zw.domain.msg.aso.PenetrateUpASO;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DePenetrateUp_ASO extends DeCodeBody {
    private PenetrateUpASO penetrateUp = new PenetrateUpASO();

    @Override
    public T808MsgBody getBody() {
        return penetrateUp;
    }

    public DePenetrateUp_ASO(ByteBuf in) {
        int valid = CoderUtil.getByte(in);
        if(valid!= 0xe6){
            return;
        }
        int type = CoderUtil.getShort(in);
        penetrateUp.setType(type);
        switch (type) {
            case 1://透传数据应答
                CoderUtil.getShort(in);
                penetrateUp.setAckMSN(CoderUtil.getShort(in));
                penetrateUp.setAnswerIDACK(CoderUtil.getShort(in));
                penetrateUp.setResult(CoderUtil.getByte(in));
                break;
        }
    }
}
