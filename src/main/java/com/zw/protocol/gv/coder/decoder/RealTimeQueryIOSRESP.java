/*
 * Decodes a real-time I/O status query reply whose layout depends on a device type code from the
 * first two characters of stb[1]. onDecode parses the frame through util, reads three common
 * fields and then the layout chosen by that code into a RealTimeQueryIOS. toJson returns stb[0] as
 * head and the entity as parm, so call it after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryIOS;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时查询IOS应答
 */


public class RealTimeQueryIOSRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	RealTimeQueryIOS enpty = new RealTimeQueryIOS();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	String deviceType;
	
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			deviceType = util.stb[1].substring(0,2);
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID( util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			// Codes 0E, 06 and 25 carry five I/O fields, which puts the send time at stb[9] and
			// the count at stb[10].
			if (deviceType.equals("0E") || deviceType.equals("06") ||  deviceType.equals("25")) {
				enpty.setPin15Mode(util.stb[i++]);
				enpty.setAnalogInputVCC1(util.stb[i++]);
				enpty.setAnalogInputVCC2(util.stb[i++]);
				enpty.setDigitalInput(util.stb[i++]);
				enpty.setDigitalOutput(util.stb[i++]);		
				enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
				enpty.setCountNumber(util.stb[i++]);
				return true;
			}
			else if (deviceType.equals("01")) {
				enpty.setAnalogInputVCC1(util.stb[i++]);
				enpty.setDigitalInput(util.stb[i++]);
				enpty.setDigitalOutput(util.stb[i++]);
				enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
				enpty.setCountNumber(util.stb[i++]);
				return true;
			}
			
			else {
				return false;
			}
	}
	
	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}

	
}
