/*
 * Decodes a two-byte body, first the info type and then a flag, one byte each. The fields sit back
 * to back in the buffer, so they are read in that order.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.InfoManager;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeInfoManager extends DeCodeBody {

	private InfoManager manager = new InfoManager();

	public DeInfoManager(ByteBuf buf) {
		this.manager.setInfoType(CoderUtil.getByte(buf));
		this.manager.setFlag(CoderUtil.getByte(buf));
	}

	@Override
	public T808MsgBody getBody() {
		return this.manager;
	}

}
