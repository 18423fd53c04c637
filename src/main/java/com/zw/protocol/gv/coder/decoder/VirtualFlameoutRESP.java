/*
 * Decodes a report sent after a virtual ACC-off into a VirtualFlameout bean holding a single
 * position, and renders it as JSON. Every slot is at a fixed index, because exactly one 12-slot
 * position is read. toJson emits slot 0 as head and must run after onDecode.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.VirtualFlameout;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/*
 * 虚拟ACC OFF后报文
 */
public class VirtualFlameoutRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	VirtualFlameout enpty = new VirtualFlameout();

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
		enpty.setDurationofIgnitionOn(util.stb[i++]);
		// Six header fields fill slots 1 to 6, so the position is read from slot 7 and covers 7 to
		// 18; the cursor jumps by 12 to land on HourMeterCount at 19.
		GpsGvPosition e = util.getPosition(util, i);
		enpty.setPosition(e);
		i += 12;
		enpty.setHourMeterCount(util.stb[i++]);
		enpty.setMileage(util.stb[i++]);
		// Mileage was slot 20, so SendTime is slot 21 and CountNumber slot 22.
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		enpty.setCountNumber(util.stb[i++]);

		return true;
	}

	@Override
	public JSONObject toJson() {
		// The bean round-trips through fastjson text so parm is a plain JSONObject; repeated calls
		// overwrite keys on the same msg field.
		msg.put("head", util.stb[0]);
		String jsonStr = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(jsonStr));
		return msg;
	}

}
