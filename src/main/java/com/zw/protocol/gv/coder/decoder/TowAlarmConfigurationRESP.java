/*
 * Decodes an anti-tow configuration reply into an AlarmConfiguration bean and renders it as JSON.
 * onDecode reads util.stb from slot 1 with the cursor i, and the protocol version picks between
 * two layouts that share the three header slots and the last two slots. toJson emits slot 0 as
 * head and the bean as parm, so it must run after onDecode on the same instance.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.AlarmConfiguration;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/*
 * 防拖设置应答
 */
public class TowAlarmConfigurationRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	AlarmConfiguration enpty = new AlarmConfiguration();

	JSONObject msg = new JSONObject();

	JSONObject parm = new JSONObject();

	int i = 1;

	@Override
	public boolean onDecode(ByteBuf bulk) {
		util.parse(bulk);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		// A version starting with "44" carries exactly one 12-slot position at a fixed place.
		// Trace: header uses slots 1 to 3, ReportID through BatteryPercentage use 4 to 8, the
		// position covers 9 to 20, the six trailing fields use 21 to 26, and SendTime and
		// CountNumber end at 27 and 28.
		if(enpty.getProtocolVersion().startsWith("44")){
			enpty.setReportID(util.stb[i++]);
			enpty.setReportType(util.stb[i++]);
			enpty.setReserved1(util.stb[i++]);
			enpty.setReserved2(util.stb[i++]);
			enpty.setBatteryPercentage(util.stb[i++]);
			List<GpsGvPosition> Positions = new ArrayList<GpsGvPosition>();
			GpsGvPosition e = util.getPosition(util, i);
			Positions.add(e);
			enpty.setPositions(Positions);
			i += 12;
			enpty.setReserved3(util.stb[i++]);
			enpty.setExtendComponentMask(util.stb[i++]);
			enpty.setCsqrssi(util.stb[i++]);
			enpty.setCsqber(util.stb[i++]);
			enpty.setSatellites(util.stb[i++]);
			enpty.setMaxCount(util.stb[i++]);
		}else{
			// Any other version has a count-driven layout: Reserved1, ReportID and Number in slots
			// 4 to 6, then Number positions of 12 slots each from slot 7, so Mileage sits at 7 +
			// 12 × Number; Number "1" puts Mileage at 19.
			enpty.setReserved1(util.stb[i++]);
			enpty.setReportID(util.stb[i++]);
			enpty.setNumber(util.stb[i++]);
			List<GpsGvPosition> Positions = new ArrayList<GpsGvPosition>();

			// A non-decimal Number throws NumberFormatException; zero or less yields an empty
			// list.
			if (Integer.parseInt(enpty.getNumber()) > 0) {

				for (int o = 0; o < Integer.parseInt(enpty.getNumber()); o++) {

					GpsGvPosition e1 = util.getPosition(util, i);
					Positions.add(e1);
					i += 12;
				}
			}
			enpty.setPositions(Positions);
			enpty.setMileage(util.stb[i++]);
		}
		// Both branches leave i on the send-time slot, so these two reads are shared rather than
		// repeated in each branch.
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
