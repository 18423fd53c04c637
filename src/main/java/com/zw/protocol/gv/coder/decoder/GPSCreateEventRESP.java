/*
 * Decodes a GPS create event, which holds only header fields, send time and count number, into a
 * HeartbeatInformation. After util.parse splits the body, onDecode reads stb[1] to stb[5], and
 * toJson serializes the object under the head in stb[0].
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.HeartbeatInformation;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
*
* GPS创建事件包 解析
*/
public class GPSCreateEventRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	HeartbeatInformation enpty = new HeartbeatInformation();
	JSONObject msg = new JSONObject();
	/**
	 * Starts at 1 so that the walk skips stb[0], which toJson uses as the head.
	 */
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		// stb[4] passes through CoderUtil.getUTCToBeijing before it is stored, as in the other
		// decoders here.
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
