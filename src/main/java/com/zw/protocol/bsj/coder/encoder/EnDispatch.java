/*
 * Encodes a dispatch-message body whose only content is the content field's text, encoded with
 * ConstantUtil.T808_STRING_CODE.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.protocol.bsj.coder.decoder.DeDispatch;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 下发调度信息
 */
public class EnDispatch extends EnCodeMsg {
	
	protected String content="测试:Hello";
	
	public EnDispatch(BSJMessage message){
		super(message);
		// The message body must be a DeDispatch, or this cast throws ClassCastException.
		DeDispatch obj = (DeDispatch) message.getMsgBody();
	}
	@Override
	public byte[] toBody() {
		ByteBuf buf = Unpooled.buffer();		
		// The byte count depends on the charset, so the body length follows the encoded text, not
		// the character count.
		buf.writeBytes(content.getBytes(ConstantUtil.T808_STRING_CODE));//调度信息内容
		byte[] data = new byte[buf.readableBytes()];
		buf.readBytes(data);
		return data;
	}

}
