/*
 * Decodes an enter-idle event report. util.parse splits the body into the string array stb, and
 * onDecode walks that array with the cursor index to fill a GvGpsInfo. toJson then serializes the
 * object under the head taken from stb[0]. The field layout depends on whether the protocol
 * version starts with "44". onDecode must run before toJson, because toJson reads what parse and
 * onDecode filled.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.GvGpsInfo;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
*
* 进入怠速事件上报包 解析
*/
public class EnterIdleEventFiresRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	GvGpsInfo enpty = new GvGpsInfo();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	/**
	 * Cursor into util.stb. It starts at 1 because stb[0] is the head that toJson emits.
	 */
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);

		// Versions starting with "44" carry report ID, report type, reserved fields, battery and
		// signal fields. All other versions carry only two reserved fields before the position and
		// mileage after it.
		if(enpty.getProtocolVersion().startsWith("44")){
			enpty.setReportID(util.stb[index++]);
			enpty.setReportType(util.stb[index++]);
			enpty.setReserved1(util.stb[index++]);
			enpty.setReserved2(util.stb[index++]);
			enpty.setBatteryPercentage(util.stb[index++]);
			List<GpsGvPosition> list = new ArrayList<>();
			list.add(util.getPosition(util, index));
			enpty.setPositions(list);
			// getPosition receives the cursor by value and cannot move it, so the cursor skips
			// here the 12 fields that one position occupies.
			index +=12;
			enpty.setReserved3(util.stb[index++]);
			enpty.setExtendComponentMask(util.stb[index++]);
			enpty.setCsqrssi(util.stb[index++]);
			enpty.setCsqber(util.stb[index++]);
			enpty.setSatellites(util.stb[index++]);
			enpty.setReportCount(util.stb[index++]);
			enpty.setMaxCount(util.stb[index++]);
		}else{
			enpty.setReserved1(util.stb[index++]);
			enpty.setReserved2(util.stb[index++]);
			List<GpsGvPosition> list = new ArrayList<>();
			list.add(util.getPosition(util, index));
			enpty.setPositions(list);
			index +=12;
			enpty.setMileage(util.stb[index++]);
		}
		// Both layouts end with send time and count number. For "44" versions, send time is read
		// from stb[28]; for the other layout, it is read from stb[19].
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
