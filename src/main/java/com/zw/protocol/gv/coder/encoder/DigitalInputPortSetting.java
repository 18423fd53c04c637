/*
 * Builds the digital input port setting message from the head, this class's message ID and a parm
 * object with ignition detection settings, two sample periods, three input IDs, enable flags,
 * debounce and validity times for the first two inputs, validity mode, password, serial number and
 * unique ID.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class DigitalInputPortSetting extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8198;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Values are copied unchanged from the request; the inherited constants name the keys they
		// land under.
		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(ignitionDetection, json.get("ignitionDetection"));
		parm.put(samplePeriod1, json.get("samplePeriod1"));
		parm.put(inputID1, json.get("inputID1"));
		parm.put(enable1, json.get("enable1"));
		parm.put(debounceTime1, json.get("debounceTime1"));
		parm.put(inputID2, json.get("inputID2"));
		parm.put(enable2, json.get("enable2"));
		parm.put(debounceTime2, json.get("debounceTime2"));
		parm.put(inputID3, json.get("inputID3"));
		parm.put(samplePeriod2, json.get("samplePeriod2"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(uniqueID, json.get("uniqueID"));
		parm.put(noIgnition, json.get("noIgnition"));
		parm.put(validityTime1, json.get("validityTime1"));
		parm.put(validityTime2, json.get("validityTime2"));
		parm.put(validityMode, json.get("validityMode"));
		return msg;
	}

}
