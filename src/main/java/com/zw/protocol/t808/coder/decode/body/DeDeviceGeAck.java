/*
 * Decodes a terminal general reply: the 2-byte serial number of the answered platform message,
 * that message's 2-byte ID, and a 1-byte result. The constructor fills these into a DeviceGeAck.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DeviceGeAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端通用应答
 * */
public class DeDeviceGeAck extends DeCodeBody{
	private DeviceGeAck ack=new DeviceGeAck();
	/**
	 * 终端通用应答
	 * @param in 数据
	 * */
	public DeDeviceGeAck(ByteBuf in) {
		//2字节
		ack.setMsgSNACK(CoderUtil.getShort(in));
		//2字节
		ack.setAnswerIDACK(CoderUtil.getShort(in));
		//1字节
		ack.setResult(CoderUtil.getByte(in));
	}
	@Override
	public T808MsgBody getBody() {
		return ack;
	}

}
