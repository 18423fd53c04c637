/*
 * Reads a fixed 8-byte body: a 4-byte ID, then type, format code, event code and way ID, one byte
 * each. The reads follow the wire order, so reordering them would shift every later field.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.MultimediaEvent;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeMultimediaEvent extends DeCodeBody {
	
	private MultimediaEvent event = new MultimediaEvent();

	public DeMultimediaEvent(ByteBuf buf) {
		this.event.setID(CoderUtil.getInt(buf));
		this.event.setType(CoderUtil.getByte(buf));
		this.event.setFormatCode(CoderUtil.getByte(buf));
		this.event.setEventCode(CoderUtil.getByte(buf));
		this.event.setWayID(CoderUtil.getByte(buf));
	}

	@Override
	public T808MsgBody getBody() {
		return event;
	}

}
