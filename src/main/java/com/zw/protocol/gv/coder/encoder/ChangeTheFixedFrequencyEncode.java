/*
 * Encodes the fixed-frequency change command as text: the head joined straight to the password,
 * then priority, mode, FRI mode, ignition-on interval, report distance, report mileage and
 * ignition-off interval, four empty reserved slots and the serial number, closed by a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ChangeTheFixedFrequencyEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject message) {
		// 用ByteBuf接收最后返回信息
		ByteBuf buff = Unpooled.buffer();
		// 定制前导码
		String head = message.getString("head");
		JSONObject json = message.getJSONObject("parm");

		String password = json.getString("password");
		String priority = json.getString("priority");
		String mode = json.getString("mode");
		String FRIMode = json.getString("FRIMode");
		String FRIIGNReportInterval = json.getString("FRIIGNReportInterval");
		String FRIReportDistance = json.getString("FRIReportDistance");
		String FRIReportMileage = json.getString("FRIReportMileage");
		String FRIIGFReportInterval = json.getString("FRIIGFReportInterval");
		// Empty value for the four reserved slots, which appear as a run of commas before the
		// serial number, e.g. ...,FRIIGFReportInterval,,,,,serialNumber$.
		String reserved = "";
		String serialNumber = json.getString("serialNumber");;

		// 组装消息信息
		String msg = head + password + "," + priority + "," + mode + "," + FRIMode + "," + FRIIGNReportInterval + "," + FRIReportDistance
				+ "," + FRIReportMileage + "," + FRIIGFReportInterval + "," + reserved + "," + reserved + "," + reserved + "," + reserved + "," + serialNumber + "$";

		// 以字节输出信息
		buff.writeBytes(msg.getBytes());

		return buff;
	}

}
