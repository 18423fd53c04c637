/*
 * Encodes the excessive-idling command as a comma-separated text frame in a Netty buffer. onEncode
 * reads head and the parm fields and places them in a fixed order around empty reserved slots. It
 * closes with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ExcessiveIdlingDetectionEncode implements EncoderServer {
	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");
		String reserved = "";
		String password = data.getString("password");
		String mode = data.getString("mode");
		// These two keys are read with a lower-case t ("timetoStationary", "timetoMovement"). parm
		// must carry them spelled exactly that way, or the field is written as "null".
		String timeToStationary = data.getString("timetoStationary");
		String timeToMovement = data.getString("timetoMovement");
		String reserved1 = "";
		String reserved2 = "";
		String reserved3 = "";
		String reserved4 = "";
		String outputID = data.getString("outputID");
		String outputStatus = data.getString("outputStatus");
		String duration = data.getString("duration");
		String toggleTimes = data.getString("toggleTimes");
		String serial = data.getString("serialNumber");

		// Seventeen fields follow the head: password, mode, the two times, four empty slots,
		// outputID, status, duration, toggle count, four more empty slots and the serial. Every
		// reserved variable is empty, so each empty slot appears as two commas in a row.
		String returnParam = head + password + "," + mode + "," + timeToStationary + "," + timeToMovement + ","
		 + reserved + "," + reserved + "," + reserved + "," + reserved + "," + outputID + ","
				+ outputStatus + "," + duration + "," + toggleTimes + "," + reserved1 + "," 
				+ reserved2 + ","+ reserved3 + ","+ reserved4 + ","+ serial + "$";
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}

}
