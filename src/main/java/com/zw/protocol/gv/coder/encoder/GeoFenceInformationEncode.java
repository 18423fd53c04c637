/*
 * Encodes the geofence command as a comma-separated text frame in a Netty buffer. onEncode reads
 * head and the fence settings from parm: ID, mode, centre coordinates, radius, check interval,
 * output actions, trigger mode and report, and start and end times. It writes them in a fixed
 * order, ending with the serial number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class GeoFenceInformationEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");
		String reserved = "";
		String password = data.getString("password");
		String geoID = data.getString("GEOID");
		String mode = data.getString("mode");
		String longitude = data.getString("longitude");
		String latitude = data.getString("latitude");
		String radius = data.getString("radius");
		String checkInterval = data.getString("checkInterval");
		String outputID = data.getString("outputID");
		String outputStatus = data.getString("outputStatus");
		String duration = data.getString("duration");
		String toggleTimes = data.getString("toggleTimes");
		// The serial is read here but written last. Its position comes only from the concatenation
		// below, not from the order of reading.
		String serialNumber = data.getString("serialNumber");
		String triggerMode = data.getString("triggerMode");
		String triggerReport = data.getString("triggerReport");
		String startTime = data.getString("startTime");
		String endTime = data.getString("endTime");

		// Sixteen fields follow the head, with no empty slots. The trigger settings and time
		// window come after toggleTimes. For example, longitude "114.1" and latitude "22.5" appear
		// as ",114.1,22.5,". Any absent key is written as "null".
		String returnParam = head + password + "," + geoID + "," + mode + ","
				+ longitude + "," + latitude + "," + radius + ","
				+ checkInterval + "," + outputID + "," + outputStatus + ","
				+ duration + "," + toggleTimes + ","
				+ triggerMode + "," + triggerReport + "," + startTime + ","
				+ endTime+ "," + serialNumber + "$";
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}

}
