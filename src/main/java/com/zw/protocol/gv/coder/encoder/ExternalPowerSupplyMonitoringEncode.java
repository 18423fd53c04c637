/*
 * Encodes the external power supply monitoring command as a comma-separated text frame in a Netty
 * buffer. onEncode reads head and the parm values and writes the thresholds, sample period,
 * debounce time, output settings and sync flag in a fixed order. Three empty reserved slots
 * follow, then the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ExternalPowerSupplyMonitoringEncode implements EncoderServer {
	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");
		String password = data.getString("password");
		String mode = data.getString("mode");
		String minThreshold = data.getString("minThreshold");
		String maxThreshold = data.getString("maxThreshold");
		String samplePeriod = data.getString("samplePeriod");
		// Where this is declared has no effect on the output. The concatenation below places the
		// empty slots after syncWithFRI.
		String resvered = "";
		String debounceTime = data.getString("debounceTime");
		String outputID = data.getString("outputID");
		String outputStatus = data.getString("outputStatus");
		String duration = data.getString("duration");
		String toggleTimes = data.getString("toggleTimes");
		String syncWithFRI = data.getString("syncWithFRI");
		String serialNumber = data.getString("serialNumber");

		// Fifteen fields follow the head, which runs straight into the password. For example,
		// minThreshold "10" and maxThreshold "30" sit in the third and fourth fields as ",10,30,".
		// Any absent key becomes the text "null".
		String returnParam = head + password + "," + mode + ","
				+ minThreshold + "," + maxThreshold + "," + samplePeriod + ","
				+ debounceTime + "," + outputID + "," + outputStatus + ","
				+ duration + "," + toggleTimes + "," + syncWithFRI + ","
				+ resvered + "," + resvered + ","
				+ resvered + "," + serialNumber + "$";
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}

}
