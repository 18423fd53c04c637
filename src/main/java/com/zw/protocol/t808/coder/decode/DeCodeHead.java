/*
 * The constructor parses a message header in wire order: it skips the start flag, then reads the
 * message ID, the body property, a 6-byte BCD terminal number and the serial number. It reads the
 * package count and number only when the split flag is set. validity is true only when the
 * declared body length equals the bytes left minus the check code and end flag.
 */
package com.zw.protocol.t808.coder.decode;

import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeCodeHead extends T808MsgHead {
	private boolean validity ;
	
	public DeCodeHead(ByteBuf in) {
		in.readByte(); // 标识位
		this.msgID =  CoderUtil.getShort(in);
		//消息体属性
		int msgProperty = CoderUtil.getShort(in);
		String msgBinProp = Integer.toBinaryString(msgProperty);
		this.bodySize=msgProperty;
		// Up to 10 binary digits means only length bits are set, and the whole value is the
		// length. Example: 0x202D (8237) gives length 8237 & 1023 = 45, encryption 0 and the split
		// flag 1.
		if (msgBinProp.length()>10) {
			this.bodySize=msgProperty&1023;
			this.encrypt = (msgProperty&7168)>>10;
			this.subPackage = ((msgProperty&8192) == 0)?0:1;
		}
		
		//终端手机号
		this.mobile = CoderUtil.getBCDString(in,6);  
		this.msgSN = CoderUtil.getShort(in);
		if (this.subPackage != 0){
			this.packageSum = CoderUtil.getShort(in);
			this.packageNO = CoderUtil.getShort(in);
		}
		// 剩余字节去掉校验码和尾部标识位
		int size = in.readableBytes()-2;
		this.validity = (this.bodySize ==size);

	}

	public boolean isValidity() {
		return validity;
	}
}
