/*
 * Reads a short into MsgSNAck and one byte into CW, then passes the buffer to DeDriverRecord for
 * the rest.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DriverRecordUpload_13;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeDriverRecordUpload_13 extends DeCodeBody {
	private DriverRecordUpload_13 upload = new DriverRecordUpload_13();

	public DeDriverRecordUpload_13(ByteBuf buf) {
		upload.setMsgSNAck(CoderUtil.getShort(buf));
		upload.setCW(CoderUtil.getByte(buf));
		// This call has to come last, because DeDriverRecord reads on from where the first three
		// bytes left the reader index.
		upload.setDriverRecord(new DeDriverRecord(buf).getRecord());
	}

	@Override
	public T808MsgBody getBody() {
		return upload;
	}

}
