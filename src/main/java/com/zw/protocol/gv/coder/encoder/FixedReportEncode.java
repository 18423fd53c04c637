/*
 * Encodes the fixed-report command as a comma-separated text frame in a Netty buffer. onEncode
 * reads head and the report settings from parm and lays them out in a fixed order with empty
 * reserved slots between some fields. It ends with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FixedReportEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");
		String password = data.getString("password");
		String mode = data.getString("mode");
		String discardNoFix = data.getString("discardNoFix");
		// reserved2 through reserved7 are all empty strings. Each one keeps a field position in
		// the frame without carrying a value.
		String reserved2 = "";
		String periodEnable = data.getString("periodEnable");
		String startTime = data.getString("startTime");
		String endTime = data.getString("endTime");
		String checkInterval = data.getString("checkInterval");
		String sendInterval = data.getString("sendInterval");
		String distance = data.getString("distance");
		String mileage = data.getString("mileage");
		String reserved3 = "";
		String cornerReport = data.getString("cornerReport");
		String IGFReportInterval = data.getString("IGFReportInterval");
		String reserved4 = "";
		String reserved5 = "";
		String reserved6 = "";
		String reserved7 = "";
		String serialNumber = data.getString("serialNumber");

		// Nineteen fields follow the head. After the password come mode, discardNoFix, an empty
		// slot, periodEnable, the start and end times, the check and send intervals, distance,
		// mileage, an empty slot, cornerReport and IGFReportInterval. Four empty slots and the
		// serial close the frame. So mode "1" and discardNoFix "0" give ",1,0,,".
		String returnParam = head + password + "," + mode + ","
				+ discardNoFix + "," + reserved2 + "," + periodEnable + ","
				+ startTime + "," + endTime + "," + checkInterval + ","
				+ sendInterval + "," + distance + "," + mileage + ","
				+ reserved3 + "," + cornerReport + "," + IGFReportInterval
				+ "," + reserved4 + "," + reserved5 + "," + reserved6 + ","
				+ reserved7 + "," + serialNumber + "$";
		// getBytes uses the platform default charset, and the buffer grows as needed to hold the
		// whole frame.
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}

}
