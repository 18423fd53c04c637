/*
 * Decodes a fuel consumption report into a FuelEntity. onDecode copies stb[1] through stb[11] in
 * fixed order from the array util.parse builds, and toJson serializes the entity under the head in
 * stb[0]. No position is read.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.FuelEntity;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
*
* 油耗数据上报包 解析
*/
public class FuelDataRESP implements DecoderServer {


	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	FuelEntity enpty = new FuelEntity();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();

	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		// The data length is stored as text and does not size the sensor data. The sensor data is
		// taken as the single next field.
		enpty.setDataLength(util.stb[index++]);
		enpty.setSensorData(util.stb[index++]);
		enpty.setReserved1(util.stb[index++]);
		enpty.setReserved2(util.stb[index++]);
		enpty.setReserved3(util.stb[index++]);
		enpty.setReserved4(util.stb[index++]);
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
