/*
 * Decodes a virtual ignition alarm into a VirtualIgnition bean with one position and renders it as
 * JSON. The layout is fixed: six header slots, one 12-slot position, then four trailing fields.
 * toJson emits slot 0 as head and must be called after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.VirtualIgnition;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/*
 * 虚拟点火报警
 */
public class VirtualIgnitionRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	VirtualIgnition enpty = new VirtualIgnition();

	JSONObject msg = new JSONObject();

	JSONObject parm = new JSONObject();

	int i = 1;

	@Override
	public boolean onDecode(ByteBuf bulk) {
		util.parse(bulk);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		enpty.setReserved(util.stb[i++]);
		enpty.setReportType(util.stb[i++]);
		enpty.setDurationofIgnitionOff(util.stb[i++]);
		List<GpsGvPosition> Positions = new ArrayList<GpsGvPosition>();
		// The header occupies slots 1 to 6, so the position starts at slot 7, and advancing by 12
		// puts HourMeterCount at slot 19.
		GpsGvPosition e = util.getPosition(util, i);
		enpty.setPosition(e);
		i += 12;
		enpty.setHourMeterCount(util.stb[i++]);
		enpty.setMileage(util.stb[i++]);
		// Mileage took slot 20, so SendTime is read from 21 and CountNumber from 22.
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
