/*
 * Decodes an external power voltage event whose body carries a variable number of positions. From
 * the fields util.parse produced, onDecode reads the header, the voltage, the report ID and a
 * position count. It then reads that many positions, followed by mileage, send time and count
 * number. toJson serializes the resulting GvGpsInfo under the head in stb[0].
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
* 外置电源电压事件包 解析
*/
public class ExternalPowerSupplyMonitorRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	GvGpsInfo enpty = new GvGpsInfo();
	JSONObject msg = new JSONObject();
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		enpty.setExternalPowerVCC(util.stb[index++]);
		enpty.setReportID(util.stb[index++]);
		enpty.setNumber(util.stb[index++]);
		List<GpsGvPosition> positions = new ArrayList<GpsGvPosition>();
		// Number must be a decimal string, or parseInt throws. With "2", positions are read at
		// stb[7] and stb[19], and mileage comes from stb[31]. Zero or a negative count gives an
		// empty list.
		for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
			positions.add(util.getPosition(util, index));
			index+=12;
		}
		enpty.setPositions(positions);
		enpty.setMileage(util.stb[index++]);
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
