/*
 * Encodes a digital input port setting command as one text frame of twenty-two comma-separated
 * fields after the head: ignition detection, first sample period, the no-ignition value, then
 * per-input ID, enable, debounce and validity values, the third input and second sample period,
 * validity mode, reserved slots and the serial number, ending with a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class DigitalInputPortSettingEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject message) {
		// 用ByteBuf接收最后返回信息
		ByteBuf buff = Unpooled.buffer();
		// 定制前导码
		String head = message.getString("head");
		JSONObject json = message.getJSONObject("parm");

		String password = json.getString("password");
		String ignitionDetection = json.getString("ignitionDetection");
		String samplePeriod1 = json.getString("samplePeriod1");
		String inputID1 = json.getString("inputID1");
		String enable1 = json.getString("enable1");
		// Empty reserved value, used after samplePeriod1, after samplePeriod2 and four times
		// before serialNumber.
		String reserved = "";
		String debounceTime1 = json.getString("debounceTime1");
		String inputID2 = json.getString("inputID2");
		String enable2 = json.getString("enable2");
		String debounceTime2 = json.getString("debounceTime2");
		String inputID3 = json.getString("inputID3");
		String samplePeriod2 = json.getString("samplePeriod2");
		String serialNumber = json.getString("serialNumber");
		// Read after the others but written early, right after the first reserved slot; the frame
		// order, not the read order, fixes each field's position.
		String noIgnition = json.getString("noIgnition");
		String validityTime1 = json.getString("validityTime1");
		String validityTime2 = json.getString("validityTime2");
		String validityMode = json.getString("validityMode");

		// 组装消息信息
		String msg = head + password + "," + ignitionDetection + "," + samplePeriod1 + "," + reserved + "," + noIgnition
				+ "," + inputID1 + "," + enable1 + "," + debounceTime1 + "," + validityTime1 + "," + inputID2 + "," + enable2
				+ "," + debounceTime2 + "," + validityTime2 + "," + inputID3 + "," + samplePeriod2 + "," + reserved + "," + validityMode + ","
				+ reserved + "," + reserved + "," + reserved + "," + reserved + "," + serialNumber + "$";

		// 以字节输出信息
		buff.writeBytes(msg.getBytes());

		return buff;
	}

}
