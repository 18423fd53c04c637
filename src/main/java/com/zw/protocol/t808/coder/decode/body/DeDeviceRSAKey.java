/*
 * Decodes a terminal RSA public key body: a 4-byte exponent e followed by the modulus n as raw
 * bytes.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DeviceRSAKey;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端RSA公钥 
 * */
public class DeDeviceRSAKey extends DeCodeBody{

	private DeviceRSAKey key=new DeviceRSAKey();
	/**
	 * 终端RSA公钥
	 * @param in 数据
	 * @param length 长度
	 * */
	public DeDeviceRSAKey(ByteBuf in, int length) {
		key.setE(CoderUtil.getInt(in));
		// The modulus size is the body length minus the 4 exponent bytes; for example, a 132-byte
		// body gives a 128-byte n.
		byte[] n=new byte[length-4];
		in.readBytes(n);
		key.setN(n);
	}

	@Override
	public T808MsgBody getBody() {
		return key;
	}

}
