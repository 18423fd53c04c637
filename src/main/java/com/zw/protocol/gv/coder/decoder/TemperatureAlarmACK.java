/*
 * Decodes a temperature alarm acknowledgement: onDecode parses the frame through util into the
 * string array stb and copies the common fields, the alarm ID and the serial number into a
 * TemperatureAlarm. The send time at stb[6] goes through CoderUtil.getUTCToBeijing. toJson returns
 * stb[0] as head and the entity as parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.TemperatureAlarm;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 温度报警应答
 */


public class TemperatureAlarmACK implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	TemperatureAlarm enpty = new TemperatureAlarm();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);		
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			enpty.setAlarmID(util.stb[i++]);
			enpty.setSerialNumber(util.stb[i++]);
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
