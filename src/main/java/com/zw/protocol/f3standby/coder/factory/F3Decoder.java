/*
 * Picks the body decoder for an F3 standby message by its ID: a general ack for 0x0001, the
 * location report for 0x0200, and an empty body for any other ID.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.f3standby.coder.decoder.body.DeF3GpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;

import io.netty.buffer.ByteBuf;

public class F3Decoder extends F3MsgDecoder {

	public F3Decoder(DeviceManager deviceManager, RegisterManager registerManager) {
		super(deviceManager, registerManager);
	}

	@Override
	protected DeCodeBody getBodyByID(int msgID, ByteBuf in, int bodySize) {
		DeCodeBody body = null;
		switch (msgID) {
		case 0x0001: // 通用应答 0x0001
			body = new DeDeviceGeAck(in);
			break;
		case 0x0200: // 位置信息汇报
			// The length becomes an absolute end index because DeF3GpsInfo compares it with the
			// buffer's reader index.
			body = new DeF3GpsInfo(in, in.readerIndex() + bodySize);
			break;
		default:
			body = new DeNobodyMsg();
			break;
		}
		return body;
	}

}
