/*
 * Reads a 6-byte BCD start time and a 6-byte BCD end time, then two 2-byte counts, into a
 * PassengerFlow; the order of these calls must match the order in the buffer.
 */
package com.zw.protocol.t808.coder.decode.body.video;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.video.PassengerFlow;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：客流量数据
 */
public class DePassengerFlow extends DeCodeBody {

    PassengerFlow pf = new PassengerFlow();

    public DePassengerFlow(ByteBuf buf) {
        pf.setStartTime(CoderUtil.getBCDString(buf, 6));
        pf.setEndTime(CoderUtil.getBCDString(buf, 6));
        // The body must hold all 16 bytes (6+6+2+2), because nothing checks the readable bytes
        // before these reads.
        pf.setOnTheTrain(CoderUtil.getShort(buf));
        pf.setGetOffTheCar(CoderUtil.getShort(buf));
    }

    @Override
    public T808MsgBody getBody() {
        return pf;
    }
}
