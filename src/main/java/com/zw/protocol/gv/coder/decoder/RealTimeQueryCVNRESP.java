/*
 * Decodes a query response carrying the CAN module software version into a RealTimeQueryCVN bean
 * and renders it as JSON. onDecode reads util.stb from index 1 with the cursor i. toJson emits
 * stb[0] as head and the bean as parm, so it runs second.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryCVN;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RealTimeQueryCVNRESP implements DecoderServer{
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	RealTimeQueryCVN enpty=new RealTimeQueryCVN();
	
	JSONObject msg=new JSONObject();
	
	/**
	 * Four reserved slots follow the version, so the send time is read at index 9 and the count
	 * number at 10.
	 */
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {

		util.parse(m);
		
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//CAN功能模块软件版本号
		enpty.setCan100SWVersion(util.stb[i++]);
		//预留
		enpty.setReserved(util.stb[i++]);
		//预留
		enpty.setReserved1(util.stb[i++]);
		//预留
		enpty.setReserved2(util.stb[i++]);
		//预留
		enpty.setReserved3(util.stb[i++]);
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
