/*
 * Builds the camera setting message from the request's head, this class's message ID and a parm
 * object holding the password, camera, photo count, interval, compression, resolution, input,
 * mask, server type, output control values, serial number and unique ID.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class CameraSupportSetting extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	/**
	 * parm goes into msg by reference before it is filled, so the puts below still show up in the
	 * returned msg; both objects are reused on each call.
	 */
	JSONObject parm = new JSONObject();
	int MsgId = 8264;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(cameraID,json.get("cameraID"));
		parm.put(number, json.get("number"));
		parm.put(interval, json.get("interval"));
		parm.put(photoCompressionRatio, json.get("photoCompressionRatio"));
		parm.put(photoResolution, json.get("photoResolution"));
		parm.put(digitalInputID, json.get("digitalInputID"));
		parm.put(attributeMask, json.get("attributeMask"));
		parm.put(serverType, json.get("serverType"));
		parm.put(outputID, json.get("outputID"));
		parm.put(outputStatus, json.get("outputStatus"));
		parm.put(duration, json.get("duration"));
		parm.put(toggleTimes, json.get("toggleTimes"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(uniqueID, json.get("uniqueID"));
		return msg;
	}

}
