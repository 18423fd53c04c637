/*
 * Decodes an engine-off event into a FlameOutEvent. From the fields util.parse produced, onDecode
 * reads the header, the ignition-on duration and one position. For some protocol versions it then
 * adds hour meter and mileage, before send time and count number. toJson emits the object under
 * the head in stb[0].
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.FlameOutEvent;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
*
* 熄火事件上报包 解析
*/
public class FlameOutEventRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	FlameOutEvent enpty = new FlameOutEvent();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();

	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		enpty.setDurationofIgnitionOn(util.stb[index++]);
		enpty.setPosition(util.getPosition(util, index));
		index+=12;
		// Versions starting with "0E" or "09" carry two extra fields. This moves send time from
		// stb[17] to stb[19].
		if(enpty.getProtocolVersion().startsWith("0E")||enpty.getProtocolVersion().startsWith("09")){
			enpty.setHourMeterCount(util.stb[index++]);
			enpty.setMileage(util.stb[index++]);
		}
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
		enpty.setCountNumber(util.stb[index++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head",util.stb[0]);
		String  json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}

}
