/*
 * Decodes a real-time extended-status query reply: onDecode has util parse the frame into the
 * string array stb and copies its entries in a fixed order into a RealTimeQueryEXP. toJson then
 * pairs stb[0], as head, with that object, so it reports only what onDecode has read.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryEXP;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时查询扩展状态应答
 */


public class RealTimeQueryEXPRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	RealTimeQueryEXP enpty = new RealTimeQueryEXP();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			enpty.setReserved1(util.stb[i++]);
			enpty.setReserved2(util.stb[i++]);		
			enpty.setReservedParameters(util.stb[i++]);	
			enpty.setHwfaultCode( util.stb[i++]);
			enpty.setPosition(util.getPosition(util, i));
			// The position read at the cursor is counted as 12 entries, stb[8] to stb[19], so the
			// send time is stb[20] and the count is stb[21].
			i+=12;
			enpty.setSendTime(CoderUtil.getUTCToBeijing( util.stb[i++]));
			enpty.setCountNumber(util.stb[i++]);
			return true;
	}
	
	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}

	
}
