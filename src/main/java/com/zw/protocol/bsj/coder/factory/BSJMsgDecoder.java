/*
 * Selects a body parser by signalling id: 0x8E goes to DeGps.decode8E; 0x80, 0x81, 0x85 and 0xD6
 * go to DeGps.decode; any other id yields null.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.protocol.bsj.coder.decoder.DeGps;

import io.netty.buffer.ByteBuf;

/**
 * 博实结 数据体解码
 */
public class BSJMsgDecoder {
	/**
	 * 根据msgId来处理
	 */
	public Object decode(ByteBuf buffer, Integer msgID) {
		Object target = null;
		// A null msgID throws NullPointerException when the switch unboxes it.
		switch (msgID) {
		/* 身份标识上传 */
		case 0x8E: // 身份标识上电
			target=new DeGps().decode8E(buffer);
			break;
		case 0x80: // 位置信息服务
		case 0x81:
		case 0x85:
		case 0xD6: // 上传
            target=new DeGps().decode(buffer);
			break;
		default:
			target=null;
		}
		return target;
	}
}
