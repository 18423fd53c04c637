/*
 * Netty outbound encoder that turns a BDMessage into reply bytes. doEncoder picks an En* encoder
 * by the head's message ID; encode copies the result into Netty's output buffer, logs it as hex
 * and releases the intermediate buffer. A nonzero CRC flag or an unmatched ID writes nothing. For
 * B5 and B6 the body is round-tripped through fastjson into the concrete body class, so any body
 * whose JSON fields match works.
 */
package com.zw.protocol.bd.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.ParameterSet;
import com.zw.domain.msg.bd.body.ReissueInfo;
import com.zw.protocol.bd.coder.encoder.EnBasicLocationInfoAck;
import com.zw.protocol.bd.coder.encoder.EnDeviceHeartBeatInfoAck;
import com.zw.protocol.bd.coder.encoder.EnLocationInfoAck;
import com.zw.protocol.bd.coder.encoder.EnParameterSet;
import com.zw.protocol.bd.coder.encoder.EnSOSWarningMessageInfoAck;
import com.zw.protocol.bd.coder.encoder.EnStateReissueInfoAck;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BdEncoder extends MessageToByteEncoder<Object> {

	private static final Logger LOG = LoggerFactory.getLogger(BdEncoder.class);

	protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
		// The type parameter is Object, so every outbound message reaches this cast, and a
		// non-BDMessage throws ClassCastException.
		BDMessage bdMessage = (BDMessage) msg;
		ByteBuf buf = doEncoder(bdMessage);
		if (buf != null) {
			// Copies the bytes out so the encoder's own buffer can be released; out is owned and
			// written by Netty.
			byte[] bytes = new byte[buf.readableBytes()];
			buf.readBytes(bytes);
			printStr(bytes);
			out.writeBytes(bytes);
			buf.release();
			ReferenceCountUtil.release(bytes);
		}
	}

	private ByteBuf doEncoder(BDMessage bdMessage) {
		int msgID = bdMessage.getMsgHead().getMsgID();
		// A null flag counts as passed; any nonzero flag, such as 1 from a CRC mismatch, means no
		// reply is sent.
		if (bdMessage.getMsgHead().getCrcFlag() != null && bdMessage.getMsgHead().getCrcFlag() != 0) {
			return null;
		} else {
			switch (msgID) {
				//1.北斗设备心跳信息应答（B0）
				case 0xB0:
					EnDeviceHeartBeatInfoAck deviceHeartBeatInfoAck = new EnDeviceHeartBeatInfoAck();
					// The fixed-frame encoders ignore their body, so null is passed.
					return deviceHeartBeatInfoAck.onEncode(null);
				//2.北斗位置信息应答（B3）
				case 0xB3:
					EnBasicLocationInfoAck basicLocationInfoAck = new EnBasicLocationInfoAck();
					return basicLocationInfoAck.onEncode(null);
				//3.SOS信息应答（B4）
				case 0xB4:
					EnSOSWarningMessageInfoAck sosWarningMessageInfoAck = new EnSOSWarningMessageInfoAck();
					return sosWarningMessageInfoAck.onEncode(null);
				//4.补传信息应答（B5）
				case 0xB5:
					EnStateReissueInfoAck stateReissueInfoAck = new EnStateReissueInfoAck();
					// Serializing to JSON and parsing back turns whatever body object is held into
					// a ReissueInfo carrying the same-named fields.
					return stateReissueInfoAck.onEncode(
						(BDMsgBody) JSON.parseObject(
							JSON.toJSONString(bdMessage.getMsgBody()),
							ReissueInfo.class
						)
					);
				//5.参数设置（B6）
				case 0xB6:
					EnParameterSet parameterSet = new EnParameterSet();
					return parameterSet.onEncode(
							(BDMsgBody) JSON.parseObject(
									JSON.toJSONString(bdMessage.getMsgBody()),
									ParameterSet.class
							)
					);
				//6.位置信息应答（B7）
				case 0xB7:
					EnLocationInfoAck t7LocationInfoAck = new EnLocationInfoAck();
					return t7LocationInfoAck.onEncode(null);
			}
		}
		// Reached only when no case matches the message ID.
		return null;
	}

	/**
	 * Length-prefixed GBK JSON: a 4-byte big-endian length, then the bytes; a 10-byte JSON body
	 * gives 14 bytes, and the buffer grows past 1024 if needed.
	 */
	private byte[] getClientMsg(BDMessage msg) {
		byte[] bytes = JSON.toJSONString(msg.getMsgBody()).getBytes(Charset.forName("GBK"));
		ByteBuf buf = Unpooled.buffer(1024);
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);
		byte[] result = new byte[buf.readableBytes()];
		buf.readBytes(result);
		return result;
	}

	private void printStr(byte[] bytes) {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns the signed byte into 0..255, e.g. -1 becomes 255, "ff"; a one-digit
			// value is padded, e.g. 10 becomes "0a", then uppercased to "0A".
			int m = bytes[i] & 0xff;
			String sub = Integer.toHexString(m);
			if (sub.length() < 2) {
				str.append(0).append(sub).append(" ");
			} else {
				str.append(sub).append(" ");
			}
		}
		LOG.info("Encode: " + str.toString().toUpperCase());
	}

}
