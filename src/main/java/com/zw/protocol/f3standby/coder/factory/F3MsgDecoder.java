/*
 * Base Netty decoder for F3 standby frames. It logs the frame as hex, parses the head, and mirrors
 * the frame to the websocket when the sending mobile number is monitored. Frames whose head
 * reports a wrong length are dropped, returning null. Otherwise the subclass's getBodyByID decodes
 * the body, and head and body are wrapped in a T808Message.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.DeCodeHead;
import com.zw.protocol.t808.coder.factory.T808CheckDecoder;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * F3-待机模式解码
 *
 */
public abstract class F3MsgDecoder extends T808CheckDecoder {

	/*
	 * 日志记录
	 */
	private Logger log = LoggerFactory.getLogger(F3MsgDecoder.class);
	public F3MsgDecoder(DeviceManager deviceManager, RegisterManager registerManager) {
		super(deviceManager, registerManager);
	}

	@Override
	protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {
		if (in == null) {
			return null;
		}
		String txt = ConverUtil.getHexBuf(in);
		log.info("F3-Standby-Decode: " + txt);
		DeCodeHead head = new DeCodeHead(in);
		// The monitoring check is made with the mobile number only; the other two arguments are
		// null.
		boolean socketFlag = head != null && WebSocketManager.getInstance().checkDevice(null, head.getMobile(), null);
		if (socketFlag) {
			WebSocketManager.getInstance().sendMsgToSocket("F3-Standby-Decode: ", txt);
		}
		if (!head.isValidity()) {
			log.error("F3-Standby-Decode: 消息长度有误");
			if (socketFlag) {
				WebSocketManager.getInstance().sendMsgToSocket("F3-Standby-Decode: ", "消息长度有误");
			}
			return null;
		}
		Integer msgID = head.getMsgID();
		DeCodeBody body = getBodyByID(msgID, in, head.getBodySize());
		// The body must be fully decoded before this point, because the input buffer is released
		// right after and must not be read again.
		body.discardBuf(in);
		in.release();
		T808Message msg = new T808Message();
		msg.setMsgHead(head);
		msg.setMsgBody(body.getBody());
		return msg;
	}

	protected abstract DeCodeBody getBodyByID(int msgID, ByteBuf in, int bodySize);
}
