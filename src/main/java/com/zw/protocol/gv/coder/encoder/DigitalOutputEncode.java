/*
 * Turns a command message holding a head string and a parm object into one comma-separated text
 * frame for a device's digital outputs, written into a new Netty heap buffer. onEncode reads the
 * status, duration and toggle count of each output from parm. It joins them in a fixed order with
 * empty reserved slots and ends with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class DigitalOutputEncode implements EncoderServer {
	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		// If the message has no "parm" object, data is null and the first getString call throws a
		// NullPointerException.
		JSONObject data = msg.getJSONObject("parm");

		String password = data.getString("password");
		String digitOutput1Status = data.getString("output1Status");
		String digitOutput2Status = data.getString("output2Status");
		String duration1 = data.getString("duration1");
		String toggleTimes1 = data.getString("toggleTimes1");
		String reserved1 = "";
		String digitOutput3Status = data.getString("output3Status");
		String duration2 = data.getString("duration2");
		String toggleTimes2 = data.getString("toggleTimes2");
		String serialNumber = data.getString("serialNumber");
		String doSReport = data.getString("DOSReport");
		String longOperation2 = data.getString("longOperation2");
		String longOperation3 = data.getString("longOperation3");

		// Eighteen fields follow the head, and the head runs straight into the password with no
		// separator. Reserved slots stay empty, so output1Status "1" starts the frame with head +
		// password + ",1,,,". A key absent from parm reads as null and is written as the text
		// "null".
		String returnParam = head + password + "," + digitOutput1Status + ","
				+ reserved1+ "," + reserved1 + "," + digitOutput2Status
				+ "," + duration1 + "," + toggleTimes1 + "," 
				+ digitOutput3Status + "," + duration2 + ","
				+ toggleTimes2 + "," + doSReport + ","+ reserved1 + ","
				+ longOperation2 + "," + longOperation3 + ","+ reserved1 + ","
				+ reserved1 + ","+ reserved1 + "," + serialNumber + "$";
		// getBytes uses the platform default charset, so any non-ASCII value can encode
		// differently from one machine to another.
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}
}
