/*
 * Builds the digital output control message from the head, this class's message ID and a parm
 * object holding the password, the status of outputs 1 to 3, durations and toggle counts for two
 * outputs, two long operation values, DOSReport, serial number and unique ID.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class DigitalOutput extends GpsGvPlatformStatic {

	/**
	 * Both objects live as long as the instance, so repeated onBuild calls overwrite the same parm
	 * keys and return the same msg.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8197;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(output1Status, json.get("output1Status"));
		parm.put(output2Status, json.get("output2Status"));
		parm.put(duration1, json.get("duration1"));
		parm.put(toggleTimes1, json.get("toggleTimes1"));
		parm.put(output3Status, json.get("output3Status"));
		parm.put(duration2, json.get("duration2"));
		parm.put(toggleTimes2, json.get("toggleTimes2"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(DOSReport, json.get("DOSReport"));
		parm.put(uniqueID, json.get("uniqueID"));
		parm.put(longOperation2, json.get("longOperation2"));
		parm.put(longOperation3, json.get("longOperation3"));
		return msg;
	}

}
