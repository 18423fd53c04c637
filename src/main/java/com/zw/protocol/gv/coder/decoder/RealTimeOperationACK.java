/*
 * Decodes a real-time operation acknowledgement into a RealTimeOperation bean and renders it as
 * JSON. onDecode reads indices 1 to 7 of util.stb in order through the cursor i, converting the
 * send time with CoderUtil. toJson reads stb[0] and the filled bean, so it comes second.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeOperation;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RealTimeOperationACK implements DecoderServer {
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	RealTimeOperation enpty=new RealTimeOperation();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	/**
	 * Index 0 is skipped here because toJson reports it as head.
	 */
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {
		util.parse(m);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//平台通用操作标志
		enpty.setSubCommand(util.stb[i++]);
		//流水号
		enpty.setSerialNumber(util.stb[i++]);
		//发送时间
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		//计数编号
		enpty.setCountNumber(util.stb[i++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String deviceJsonString = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(deviceJsonString));
		return msg;
	}

}
