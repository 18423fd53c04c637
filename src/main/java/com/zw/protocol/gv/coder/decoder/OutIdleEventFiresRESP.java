/*
 * Decodes an idle event message into an OutIdleEvent bean and renders it as JSON. onDecode reads
 * util.stb field by field with the cursor i. toJson then emits stb[0] as head plus the bean as
 * parm, so it follows onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.OutIdleEvent;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class OutIdleEventFiresRESP implements DecoderServer{

	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	OutIdleEvent enpty=new OutIdleEvent();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {
		util.parse(m);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//运动状态
		enpty.setMotionState(util.stb[i++]);
		//持续怠速状态
		enpty.setDurationofIdlingStatus(util.stb[i++]);
		//位置
		enpty.setPosition(util.getPosition(util, i));
		// The position is read from index 6 and treated as 12 fields, so the mileage is read at
		// index 18.
		i=i+12;
		//里程
		enpty.setMileage(util.stb[i++]);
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
