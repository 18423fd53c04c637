/*
 * Decodes a body of a single byte, stored as the event ID; the constructor consumes exactly that
 * byte, and getBody returns the result.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.EReport;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeEReport extends DeCodeBody {
	private EReport eReport = new EReport();

	public DeEReport(ByteBuf buf) {
		eReport.setEventID(CoderUtil.getByte(buf));
	}

	@Override
	public T808MsgBody getBody() {
		return eReport;
	}

}
