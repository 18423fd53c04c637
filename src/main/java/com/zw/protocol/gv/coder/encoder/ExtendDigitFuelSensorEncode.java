/*
 * Encodes the extended digital fuel sensor settings as a comma-separated text frame in a Netty
 * buffer. onEncode reads head and the sensor values from parm and lays them out in a fixed order
 * with empty reserved slots. The frame ends with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ExtendDigitFuelSensorEncode implements EncoderServer {
	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");

		String password = data.getString("password");
		// The extDigitalFParam numbers follow the order of reading, not the position in the frame.
		// exFullValue lands in the fourth field, after the password and two empty slots.
		String extDigitalFParam = data.getString("exFullValue");
		String extDigitalFParam2 = data.getString("exFuelSensorDelay");
		String extDigitalFParam3 = data.getString("exFuelLostAlarm");
		String reserved1 = "";
		String extDigitalFParam4 = data.getString("exUnsolicitedEnable");
		String reserved2 = "";
		String extDigitalFParam5 = data.getString("exDetectFrequency");
		String extDigitalFParam6 = data.getString("exFilterFactor");
		String extDigitalFParam7 = data.getString("reportSensorData");
		String extDigitalFParam8 = data.getString("exDetectFrequencyIGF");
		String reserved3 = "";
		String reserved4 = "";
		String serialNumber = data.getString("serialNumber");

		// Sixteen fields follow the head: password, two empty slots, full value, delay, lost alarm
		// and an empty slot. Then come unsolicited enable, detect frequency, filter factor, report
		// flag and IGF frequency, then three empty slots and the serial.
		String returnParam = head + password + "," + reserved1 + ","
				+ reserved1 + "," + extDigitalFParam + "," + extDigitalFParam2
				+ "," + extDigitalFParam3 + "," + reserved1 + ","
				+ extDigitalFParam4 + "," + extDigitalFParam5 + ","
				+ extDigitalFParam6 + "," + extDigitalFParam7 + ","
				+ extDigitalFParam8 + "," + reserved2 + ","
				+ reserved3 + "," + reserved4 + ","
				+ serialNumber + "$";
		// getBytes uses the platform default charset to turn the text into bytes.
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}
}
