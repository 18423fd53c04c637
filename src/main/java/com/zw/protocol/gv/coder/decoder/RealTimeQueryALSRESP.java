/*
 * Decodes a query response carrying position reporting settings into a RealTimeQueryALS bean and
 * renders it as JSON. onDecode reads util.stb from index 1 with the cursor i, one setter per
 * field. toJson then emits stb[0] as head and the bean as parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryALS;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RealTimeQueryALSRESP implements DecoderServer {
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	RealTimeQueryALS enpty=new RealTimeQueryALS();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	/**
	 * Starts at 1 because index 0 is the head. The 23 reads leave the send time at index 22 and
	 * the count number at 23.
	 */
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {

		util.parse(m);

		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//GPS子指令
		enpty.setSubATCommand(util.stb[i++]);
		//工作模式
		enpty.setMode(util.stb[i++]);
		//不上传无效定位
		enpty.setDiscardNoFix(util.stb[i++]);
		//预留
		enpty.setReserved(util.stb[i++]);
		//周期定位使能标志
		enpty.setPeriodEnable(util.stb[i++]);
		//开始时间
		enpty.setStartTime(util.stb[i++]);
		//结束时间
		enpty.setEndTime(util.stb[i++]);
		//检测间隔
		enpty.setCheckInterval(util.stb[i++]);
		//发送间隔
		enpty.setSendInterval(util.stb[i++]);
		//轨迹记录
		enpty.setDistance(util.stb[i++]);
		//里程上报
		enpty.setMileage(util.stb[i++]);
		//预留
		enpty.setReserved2(util.stb[i++]);
		//拐点补传
		enpty.setCornerReport(util.stb[i++]);
		//IGF 定位报文单次上传间隔
		enpty.setIGFReportInterval(util.stb[i++]);
		//扩展变量记录掩码
		enpty.setERIMask(util.stb[i++]);
		//预留
		enpty.setReserved3(util.stb[i++]);
		//预留
		enpty.setReserved4(util.stb[i++]);
		//预留
		enpty.setReserved5(util.stb[i++]);
		//发送时间
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		//计数编号
		enpty.setCountNumber(util.stb[i++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		// Fastjson serialises the bean and parses it back, so parm is a nested JSONObject of its
		// properties.
		msg.put("head", util.stb[0]);
		String deviceJsonString = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(deviceJsonString));
		return msg;
	}

}
