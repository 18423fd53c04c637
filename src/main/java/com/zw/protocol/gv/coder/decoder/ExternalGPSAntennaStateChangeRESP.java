/*
 * Decodes an external GPS antenna state change event into an ExternalGPSAntennaStateChange. After
 * util.parse splits the body into stb, onDecode reads in sequence the header fields, the antenna
 * state, one position, send time and count number. toJson wraps the object's JSON with the head
 * from stb[0].
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.ExternalGPSAntennaStateChange;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
*
* 外置GPS天线状态改变事件包 解析
*/
public class ExternalGPSAntennaStateChangeRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	ExternalGPSAntennaStateChange enpty = new ExternalGPSAntennaStateChange();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		enpty.setExternalGPSAntenna(util.stb[index++]);
		// Stored as a single position rather than a list. It spans stb[5] to stb[16], so send time
		// is read from stb[17].
		enpty.setPosition(util.getPosition(util, index));
		index+=12;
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
