/*
 * Decodes a vehicle control reply: a 2-byte reply serial, then a position block that the GPS info
 * decoder turns into a T808GpsInfo attached to the VehicleControlAck.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.VehicleControlAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台消息体类：0x0500 车辆控制应答
 */
public class DeVehicleControlAck extends DeCodeBody {

    private VehicleControlAck ack = new VehicleControlAck();

    public DeVehicleControlAck(ByteBuf buf, int bodySize, Integer protocolType) {
        ack.setMsgSNAck(CoderUtil.getShort(buf));
        // The GPS decoder gets the body size minus the 2 serial bytes already consumed, plus the
        // protocol type that it needs for decoding.
        ack.setGpsInfo((T808GpsInfo) new DeT808GpsInfo(buf, bodySize - 2, protocolType).getBody());
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
