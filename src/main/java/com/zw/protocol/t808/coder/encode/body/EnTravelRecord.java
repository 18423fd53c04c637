/*
 * Builds a travel record body: the command word byte, followed, when data is present, by the bytes
 * an EnDriverRecord produces from that data.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.domain.msg.t808.body.TravelRecordCM;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         RecordCM编码类 采集指令数据
 */
public class EnTravelRecord extends T808EnCodeBody {

	private TravelRecordCM recordCM;

	public EnTravelRecord(TravelRecordCM recordCM) {
		this.recordCM = recordCM;
	}

	@Override
	public ByteBuf getBuf() {
		ByteBuf buf = Unpooled.buffer();
		buf.writeByte(recordCM.getCW());
		// Without data, the body is only the single command byte.
		if (recordCM.getData() != null) {
			EnDriverRecord enCode = new EnDriverRecord(recordCM.getData());
			buf.writeBytes(enCode.getBuf());
		}
		return buf;

	}
}
