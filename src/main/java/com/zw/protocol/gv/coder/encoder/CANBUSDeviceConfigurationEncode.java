/*
 * Turns a CAN bus configuration request into one text frame: the head prefix, then the request's
 * password, mode, two report intervals, report mask and additional event as comma-separated
 * fields, four empty reserved fields and the serial number, closed by a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CANBUSDeviceConfigurationEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject message) {
		// 用ByteBuf接收最后返回信息
		ByteBuf buff = Unpooled.buffer();
		// 定制前导码
		String head = message.getString("head");
		JSONObject json = message.getJSONObject("parm");
		//获取参数
		String password = json.getString("password");
		String mode = json.getString("mode");
		String CANReportInterval = json.getString("CANReportInterval");
		String CANReportIntervalIGF = json.getString("CANReportIntervalIGF");
		String CANReportMask = json.getString("CANReportMask");
		String AdditionalEvent = json.getString("AdditionalEvent");
		// Empty text, so each reserved slot shows up as nothing between two commas, e.g.
		// ...,AdditionalEvent,,,,,serialNumber$.
		String reserved = "";
		String serialNumber = json.getString("serialNumber");;

		// 组装消息信息
		String msg = head + password + "," + mode + "," + CANReportInterval + "," + CANReportIntervalIGF + "," + CANReportMask
				 + "," + AdditionalEvent + "," + reserved
				 + "," + reserved + "," + reserved + "," + reserved + "," + serialNumber + "$";

		// 以字节输出信息
		buff.writeBytes(msg.getBytes());

		return buff;
	}

}
