/*
 * Decodes a KKS heartbeat body by reading four single-byte values in order: device status, voltage
 * level, signal strength and language.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.DeCoder;
import com.zw.domain.msg.kks.KKSHeart;

import io.netty.buffer.ByteBuf;

public class DeHeart extends DeCoder {

	public KKSHeart decode(ByteBuf in) {
		KKSHeart heart = new KKSHeart();
		heart.setDeviceStatus(getByte(in));
		heart.setVoltage(getByte(in));
		heart.setSignal(getByte(in));
		heart.setLanguage(getByte(in));
		return heart;
	}
}
