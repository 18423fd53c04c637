/*
 * Decodes a virtual ignition-off alarm into a VirtualIgnitionFlameout bean and renders it as JSON.
 * onDecode reads a six-slot header from util.stb, a list of 12-slot positions whose length is the
 * Number field, then Mileage, send time and count. toJson emits slot 0 as head and the bean as
 * parm, so it must follow onDecode on the same instance.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.VirtualIgnitionFlameout;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/*
 * 虚拟熄火报警
 */
public class VirtualIgnitionFlameoutRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	VirtualIgnitionFlameout enpty = new VirtualIgnitionFlameout();

	JSONObject msg = new JSONObject();

	JSONObject parm = new JSONObject();

	int i = 1;

	@Override
	public boolean onDecode(ByteBuf bulk) {
		util.parse(bulk);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		enpty.setReserved1(util.stb[i++]);
		enpty.setReportID(util.stb[i++]);
		enpty.setNumber(util.stb[i++]);
		List<GpsGvPosition> Positions = new ArrayList<GpsGvPosition>();

		// A Number that is not a decimal string throws NumberFormatException; zero or a negative
		// value leaves the list empty. Number "2" reads positions at slots 7 and 19, leaving i at
		// 31.
		if (Integer.parseInt(enpty.getNumber()) > 0) {

			for (int o = 0; o < Integer.parseInt(enpty.getNumber()); o++) {

				GpsGvPosition e = util.getPosition(util, i);
				Positions.add(e);
				i += 12;
			}
		}
		enpty.setPositions(Positions);
		// Tail position is 7 + 12 × Number: with two positions Mileage is slot 31, SendTime 32 and
		// CountNumber 33.
		enpty.setMileage(util.stb[i++]);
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
