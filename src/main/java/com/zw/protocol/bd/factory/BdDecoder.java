/*
 * Netty inbound decoder that turns each received chunk into one BDMessage. decode copies the chunk
 * into a reused buffer, and onDecode parses it with a fresh GpsBdDeviceUtil, picks a message type
 * string, and lets the matching De* class build the body. The head carries an internal message ID
 * and the CRC flag, which BdEncoder later reads to choose or suppress the reply. Each chunk is
 * treated as one complete frame; only the reused buffer lives across calls.
 */
package com.zw.protocol.bd.factory;

import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.bd.BDMsgHead;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.domain.msg.bd.body.ParameterSetAck;
import com.zw.protocol.bd.coder.decoder.DeBasicLocationInfo;
import com.zw.protocol.bd.coder.decoder.DeDeviceHeartBeatInfo;
import com.zw.protocol.bd.coder.decoder.DeParameterSetAck;
import com.zw.protocol.bd.coder.decoder.DeSOSWarningMessageInfo;
import com.zw.protocol.bd.coder.decoder.DeStateReissueInfo;
import com.zw.protocol.bd.coder.decoder.DeT7LocationInfo;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BdDecoder extends ByteToMessageDecoder {

	private static final Logger LOG = LoggerFactory.getLogger(BdDecoder.class);

	/**
	 * One buffer per decoder instance; clear() at each call discards the previous frame's bytes.
	 */
	private ByteBuf buffer = Unpooled.buffer();

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		LOG.info("设备发来消息"+ctx.channel().remoteAddress().toString());
		buffer.clear();
		// Reads every readable byte of in, so ByteToMessageDecoder sees the input consumed and
		// does not call decode again for the same bytes.
		buffer.writeBytes(in);
		// onDecode returns a BDMessage whenever parsing does not throw, even for an unknown type,
		// which then has no body and no message ID.
		Object obj = onDecode(buffer);
		if (obj != null) {
			out.add(obj);
		}
	}

	public BDMessage onDecode(ByteBuf in) {
		GpsBdDeviceUtil gpsGvDeviceUtil = new GpsBdDeviceUtil();
		// parse sets at most one of these arrays, so their null state below tells T5 and list
		// frames from the rest.
		gpsGvDeviceUtil.msgT5 = null;
		gpsGvDeviceUtil.msgList = null;
		gpsGvDeviceUtil.parse(in);

		String msgID = "";
		// Precedence: T5 array, then list array, then an "S6," prefix on the unbracketed body,
		// otherwise the second comma field.
		if (gpsGvDeviceUtil.msgT5 != null) {
			msgID = gpsGvDeviceUtil.msgT5[0];
		} else if (gpsGvDeviceUtil.msgList != null) {
			msgID = gpsGvDeviceUtil.msgList[1];
		} else if (gpsGvDeviceUtil.re.startsWith("S6,")){
			msgID = "S6";
		} else {
			msgID = gpsGvDeviceUtil.msgbd[1];
		}

		BDMessage msg = new BDMessage();
		BDMsgHead head = new BDMsgHead();

		// The flag is kept even on a CRC mismatch; the body is still decoded and forwarded, and
		// BdEncoder sends no reply when the flag is nonzero.
		head.setCrcFlag(gpsGvDeviceUtil.crcFlag);
		// A type matching no case leaves the head without message ID and the message without body.
		switch (msgID) {
		//终端主动上传的消息
		//1.基本定位信息消息
		case "T3":
			DeBasicLocationInfo locationInfo = new DeBasicLocationInfo(gpsGvDeviceUtil.msgbd, gpsGvDeviceUtil.crcFlag);
			BDGpsInfo gpsInfo = (BDGpsInfo) locationInfo.getBody();
			head.setMsgID(0xB3);
			// T3, S6, T4 and T7 set the topic to the body's user code; T0 and T5 leave it unset.
			head.setTopic(gpsInfo.getUserCode());
			msg.setMsgBody(gpsInfo);
			break;
		//2.北斗补传信息消息
		case "T5":
			head.setMsgID(0xB5);
			// The measured length passed on is the unbracketed body length plus 8, e.g. a
			// 40-character body gives 48.
			msg.setMsgBody(
				new DeStateReissueInfo(gpsGvDeviceUtil.msgT5, gpsGvDeviceUtil.re.length() + 8, gpsGvDeviceUtil.crcFlag)
				.getBody()
			);
			break;
		//3.指令回复
		case "S6":
			head.setMsgID(0xB06);
			DeParameterSetAck parameterSetAck = new DeParameterSetAck(gpsGvDeviceUtil.msgbd, gpsGvDeviceUtil.crcFlag);
			ParameterSetAck setAck = (ParameterSetAck) parameterSetAck.getBody();
			head.setTopic(setAck.getUserCode());
			msg.setMsgBody(setAck);
			break;
		//6.心跳数据
		case "T0":
			head.setMsgID(0xB0);
			DeDeviceHeartBeatInfo heartBeatInfo = new DeDeviceHeartBeatInfo(gpsGvDeviceUtil.msgbd, gpsGvDeviceUtil.crcFlag);
			msg.setMsgBody(heartBeatInfo.getBody());
			break;
			//7.sos报警
		case "T4":
			head.setMsgID(0xB4);
			DeSOSWarningMessageInfo sosWarningMessageInfo = new DeSOSWarningMessageInfo(gpsGvDeviceUtil.msgbd, gpsGvDeviceUtil.crcFlag);
			BDGpsInfo sosInfo = (BDGpsInfo) sosWarningMessageInfo.getBody();
			head.setTopic(sosInfo.getUserCode());
			msg.setMsgBody(sosWarningMessageInfo.getBody());
			break;
		case "T7":
			head.setMsgID(0xB7);
			DeT7LocationInfo t7LocationInfo = new DeT7LocationInfo(gpsGvDeviceUtil.msgbd, gpsGvDeviceUtil.crcFlag);
			BDGpsInfo tGpsInfo = (BDGpsInfo) t7LocationInfo.getBody();
			head.setTopic(tGpsInfo.getUserCode());
			msg.setMsgBody(tGpsInfo);
			break;
		}
		msg.setMsgHead(head);
		return msg;
	}
}
