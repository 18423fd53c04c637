/*
 * Builds the extended digital fuel sensor command message. It copies head from the request, sets
 * msgID to this class's fixed number and copies the sensor settings, serial number and uniqueID
 * from the request's parm under inherited key names.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class ExtendDigitFuelSensor extends GpsGvPlatformStatic {
	/**
	 * The same two objects are reused on every onBuild call on this instance, so results from
	 * earlier calls change when it is called again.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();

	int MsgId = 8247;


	public JSONObject onBuild(JSONObject request) {

		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// A request without a "parm" object makes parms null, and the first get throws a
		// NullPointerException.
		JSONObject parms = request.getJSONObject("parm");
		parm.put(password, parms.get("password"));
		parm.put(exFullValue, parms.get("exFullValue"));
		parm.put(exFuelSensorDelay, parms.get("exFuelSensorDelay"));
		parm.put(exFuelLostAlarm, parms.get("exFuelLostAlarm"));
		parm.put(exUnsolicitedEnable, parms.get("exUnsolicitedEnable"));
		parm.put(exDetectFrequency, parms.get("exDetectFrequency"));
		parm.put(exFilterFactor, parms.get("exFilterFactor"));
		parm.put(reportSensorData, parms.get("reportSensorData"));
		parm.put(exDetectFrequencyIGF, parms.get("exDetectFrequencyIGF"));
		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));

		return msg;
	}
}
