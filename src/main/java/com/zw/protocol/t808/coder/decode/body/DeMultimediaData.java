/*
 * Decodes a multimedia upload in three parts. First come a 4-byte ID and four one-byte fields,
 * then a 28-byte location block parsed by DeT808GpsInfo, then the raw media bytes up to the end of
 * the body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.MultimediaData;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeMultimediaData extends DeCodeBody {

	private MultimediaData multimediaData = new MultimediaData();

	public DeMultimediaData(ByteBuf buf, int bodyLength, Integer protocol) {
		this.multimediaData.setID(CoderUtil.getInt(buf));
		this.multimediaData.setType(CoderUtil.getByte(buf));
		this.multimediaData.setFormatCode(CoderUtil.getByte(buf));
		this.multimediaData.setEventCode(CoderUtil.getByte(buf));
		this.multimediaData.setWayID(CoderUtil.getByte(buf));
		// The location decoder is given a fixed length of 28, which is not taken from bodyLength.
		this.multimediaData.setGpsInfo((T808GpsInfo) new DeT808GpsInfo(buf, 28, protocol).getBody());
		// remaining payload after the 8 header bytes and the 28-byte location block
		byte data[] = new byte[Math.max(0, Math.min(bodyLength - 36, buf.readableBytes()))];
		// A 136-byte body yields 100 media bytes; a body of 36 bytes or less gives an empty array,
		// and a short buffer gives fewer bytes.
		buf.readBytes(data);
		this.multimediaData.setData(data);
	}

	@Override
	public T808MsgBody getBody() {
		return multimediaData;
	}
}
