/*
 * Reads the trimmed 8-byte BCD device number and, when at least 6 bytes follow, the type code and
 * time zone, leaving the 2 serial-number bytes for KKSDecoder.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.DeCoder;
import com.zw.domain.msg.kks.KKSLogin;

import io.netty.buffer.ByteBuf;

public class DeLogin extends DeCoder {

	public KKSLogin decode(ByteBuf in) {
		KKSLogin login = new KKSLogin();
		login.setDeviceNumber(getBCDString(in, 8).trim());
		if(in.readableBytes() >= 6) {
			login.setIdentification(getShort(in)); //类型识别码
			login.setTimeZone(getShort(in));			 //时区值
		}
		return login;
	}
}
