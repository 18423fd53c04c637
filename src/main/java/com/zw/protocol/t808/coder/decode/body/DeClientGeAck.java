/*
 * Decodes a 5-byte platform general reply in the constructor, in this order: a 2-byte answered
 * serial number, the 2-byte ID of the message being answered, then a 1-byte result.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.ClientGeAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台通用应答
 * */
public class DeClientGeAck extends DeCodeBody{
	private ClientGeAck ack=new ClientGeAck();
	/**
	 * 平台通用应答
	 * @param in 数据
	 * */
	public DeClientGeAck(ByteBuf in) {
		//2字节
		ack.setMsgSNAck(CoderUtil.getShort(in));
		//2字节
		ack.setAckID(CoderUtil.getShort(in));
		//1字节
		ack.setResult(CoderUtil.getByte(in));
	}
	
	@Override
	public T808MsgBody getBody() {
		return ack;
	}

}
