/*
 * Decodes a location report reply: onDecode parses the frame through util and copies five fields,
 * a position read by util.getPosition, the send time and the count into a ReportTheLocationInfo.
 * toJson returns stb[0] as head and that object as parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.ReportTheLocationInfo;
import com.zw.protocol.service.gv.DecoderServer;

import io.netty.buffer.ByteBuf;

/**
 * 位置信息上报应答
 */


public class ReportTheLocationInformationRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	ReportTheLocationInfo enpty = new ReportTheLocationInfo();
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
			enpty.setFileName(util.stb[i++]);
			enpty.setPosition(util.getPosition(util, i));
			i+=12;
			// The position counts as 12 entries, stb[6] to stb[17], so the send time is stb[18];
			// it is stored as read, without CoderUtil.
			enpty.setSendTime( util.stb[i++]);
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
