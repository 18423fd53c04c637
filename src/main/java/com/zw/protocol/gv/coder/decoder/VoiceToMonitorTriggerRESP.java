/*
 * Decodes a voice-monitoring trigger report into a VoiceToMonitorTrigger bean and renders it as
 * JSON. Seven fixed slots are read from util.stb, then one 12-slot position and two trailing
 * fields; toJson emits slot 0 as head and the bean as parm, and must follow onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.VoiceToMonitorTrigger;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/*
 * 语音监听触发
 */
public class VoiceToMonitorTriggerRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	VoiceToMonitorTrigger enpty = new VoiceToMonitorTrigger();

	JSONObject msg = new JSONObject();

	JSONObject parm = new JSONObject();

	int i = 1;

	@Override
	public boolean onDecode(ByteBuf bulk) {
		util.parse(bulk);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		enpty.setStealthyPhoneNumber(util.stb[i++]);
		enpty.setMONType(util.stb[i++]);
		enpty.setStealthyMicrophone(util.stb[i++]);
		enpty.setStealthySpeaker(util.stb[i++]);
		// The seven fields before the position use slots 1 to 7, so the position spans slots 8 to
		// 19.
		GpsGvPosition e = util.getPosition(util, i);
		enpty.setPosition(e);
		i += 12;
		// After the 12-slot jump the cursor is at 20 for SendTime, leaving CountNumber at 21.
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		enpty.setCountNumber(util.stb[i++]);

		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String jsonStr = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(jsonStr));
		return msg;
	}

}
