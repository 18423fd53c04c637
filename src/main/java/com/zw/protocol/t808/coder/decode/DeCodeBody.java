/*
 * Base class for message body decoders: subclasses supply getBody. discardBuf reads off every
 * remaining byte so that the buffer has none left, and allocates nothing when the buffer is empty.
 */
package com.zw.protocol.t808.coder.decode;

import com.zw.domain.msg.t808.T808MsgBody;

import io.netty.buffer.ByteBuf;

public abstract class DeCodeBody {

	/**
	  * 丢弃包体
	  */
	public void discardBuf(ByteBuf buf){
		if (buf.readableBytes() > 0) {
			byte[] bytA = new byte[buf.readableBytes()];
			buf.readBytes(bytA);
		}
	}

	public abstract T808MsgBody getBody();
}
