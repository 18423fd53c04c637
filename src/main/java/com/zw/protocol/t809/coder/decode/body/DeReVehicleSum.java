/*
 * Decodes a vehicle summary body by reading a dynamic-info total, then start and end times, into a
 * ReVehicleSum that getMsgBody returns.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.body.ReVehicleSum;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeReVehicleSum implements T809DeCodeBody {
    private ReVehicleSum vehicleSum = new ReVehicleSum();

    public DeReVehicleSum(ByteBuf in) {
        // The reads advance the buffer in sequence, so this order must match the wire layout.
        vehicleSum.setDynamicInfoTotal(CoderUtil.getInt(in).intValue());
        vehicleSum.setStartTime(CoderUtil.getLong(in));
        vehicleSum.setEndTime(CoderUtil.getLong(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return vehicleSum;
    }
}
