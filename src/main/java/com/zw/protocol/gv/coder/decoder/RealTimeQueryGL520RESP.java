/*
 * Decodes a real-time GL520 query reply: onDecode has util parse the frame into the string array
 * stb and copies entries 1 to 11 in order into a RealTimeQueryGL520. It passes the send time at
 * stb[12] through CoderUtil.getUTCToBeijing. toJson returns stb[0] as head and the entity as parm,
 * so call it after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryGL520;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时查询GL520应答
 */


public class RealTimeQueryGL520RESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	RealTimeQueryGL520 enpty = new RealTimeQueryGL520();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	/**
	 * Read cursor into util.stb; it starts at 1 because entry 0 is the head that toJson reports
	 * separately.
	 */
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			enpty.setDeviceType(util.stb[i++]);
			enpty.setReserved(util.stb[i++]);
			enpty.setReserved1(util.stb[i++]);
			enpty.setBatteryPercentage(util.stb[i++]);
			enpty.setFirmwareVersion(util.stb[i++]);
			enpty.setHardwareVersion(util.stb[i++]);
			enpty.setMcuVersion(util.stb[i++]);
			enpty.setLastGpsFixUTCTime(util.stb[i++]);
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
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
