/*
 * Decodes a real-time device version query reply: onDecode parses the frame through util into the
 * string array stb and copies stb[1] to stb[8] in order into a RealTimeQueryVER. The send time at
 * stb[7] goes through CoderUtil.getUTCToBeijing. toJson returns stb[0] as head and the entity as
 * parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryVER;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时查询设备版本应答
 */


public class RealTimeQueryVERRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	RealTimeQueryVER enpty = new RealTimeQueryVER();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			enpty.setDeviceType(util.stb[i++]);
			enpty.setSoftwareVersion(util.stb[i++]);
			enpty.setHardwareVersion(util.stb[i++]);		
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			enpty.setCountNumber(util.stb[i++]);
			return true;
	}
	
	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		// The entity goes out to a JSON string and back, so parm holds a JSONObject rather than
		// the entity itself.
		String json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}

	
}
