/*
 * Decodes a short data pass-through reply in one of two layouts, chosen by how many entries util
 * parses from the frame. Both layouts fill a DataTransfer and pass the send time through
 * CoderUtil.getUTCToBeijing. toJson returns stb[0] as head and the entity as parm, so call it
 * after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.DataTransfer;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 短数据透传应答
 */


public class ShortDataTransferRESP implements DecoderServer{
	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	DataTransfer enpty = new DataTransfer();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int i=1;
	
	@Override
		public boolean onDecode(ByteBuf in) {
			util.parse(in);
			// Exactly seven entries means head, four fields, send time and count, which fill
			// stb[0] to stb[6].
			if (util.stb.length == 7) {
				enpty.setProtocolVersion(util.stb[i++]);
				enpty.setUniqueID( util.stb[i++]);
				enpty.setDeviceName(util.stb[i++]);
				enpty.setDataToTheBackendServer(util.stb[i++]);
				enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
				enpty.setCountNumber(util.stb[i++]);
				return true;
			}
			else {
				enpty.setProtocolVersion(util.stb[i++]);
				enpty.setUniqueID( util.stb[i++]);
				enpty.setDeviceName(util.stb[i++]);
				enpty.setReportType(util.stb[i++]);
				enpty.setReserved1(util.stb[i++]);
				enpty.setReserved2(util.stb[i++]);
				enpty.setDataToTheBackendServer(util.stb[i++]);
				enpty.setPosition(util.getPosition(util, i));
				i+=12;
				enpty.setReserved3(util.stb[i++]);
				enpty.setReserved4(util.stb[i++]);		
				enpty.setReserved5(util.stb[i++]);	
				enpty.setReserved6(util.stb[i++]);
				enpty.setSendTime(CoderUtil.getUTCToBeijing( util.stb[i++]));
				enpty.setCountNumber(util.stb[i++]);		
				return true;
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
