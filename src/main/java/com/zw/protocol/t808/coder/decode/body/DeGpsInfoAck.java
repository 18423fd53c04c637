/*
 * Reads the MsgSNAck short, then hands the buffer to DeT808GpsInfo for the location data that
 * follows.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.GpsInfoAck;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeGpsInfoAck extends DeCodeBody {

	private GpsInfoAck gpsInfoAck = new GpsInfoAck();

	public DeGpsInfoAck(ByteBuf buf, int bodyLength, Integer protocol) {
		this.gpsInfoAck.setMsgSNAck(CoderUtil.getShort(buf));
		// The location decoder gets bodyLength minus the 2 bytes already read, so a 30-byte body
		// leaves 28.
		this.gpsInfoAck.setGpsInfo((T808GpsInfo) new DeT808GpsInfo(buf, bodyLength - 2, protocol).getBody());
	}

	@Override
	public T808MsgBody getBody() {
		return gpsInfoAck;
	}

}
