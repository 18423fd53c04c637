/*
 * Reads a 4-byte length, then copies the remaining body bytes unchanged.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.EAWB;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeEAWB extends DeCodeBody {

	private EAWB eawb = new EAWB();
	
	public DeEAWB(ByteBuf buf, int bodyLen) {
		this.eawb.setLen(CoderUtil.getInt(buf));
		// remaining body after the 4-byte length field
		byte data[] = new byte[Math.max(0, Math.min(bodyLen - 4, buf.readableBytes()))];
		// With bodyLen 10 and 20 readable bytes, 6 bytes are copied; a bodyLen below 4 gives an
		// empty array.
		buf.readBytes(data);
		this.eawb.setData(data);
	}
	
	@Override
	public T808MsgBody getBody() {
		return eawb;
	}

}
