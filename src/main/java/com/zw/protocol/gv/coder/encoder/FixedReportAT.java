/*
 * Builds the fixed-report command message. It copies head from the request, sets msgID to this
 * class's fixed number and copies the report mode, time window, interval, distance, mileage and
 * corner settings from the request's parm under key names inherited from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class FixedReportAT extends GpsGvPlatformStatic {
	/**
	 * msg and parm are per-instance and refilled on each onBuild call, so every call hands back
	 * the same msg object.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8208;

	public  JSONObject onBuild(JSONObject request) {

		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// A missing "parm" object makes parms null, and the first get throws a
		// NullPointerException. A missing key inside it is put as null.
		JSONObject parms = request.getJSONObject("parm");

		parm.put(password, parms.get("password"));
		parm.put(mode, parms.get("mode"));
		parm.put(discardNoFix, parms.get("discardNoFix"));
		parm.put(periodEnable, parms.get("periodEnable"));
		parm.put(startTime, parms.get("startTime"));
		parm.put(endTime, parms.get("endTime"));
		parm.put(checkInterval, parms.get("checkInterval"));
		parm.put(sendInterval, parms.get("sendInterval"));
		parm.put(distance, parms.get("distance"));
		parm.put(mileage, parms.get("mileage"));
		parm.put(cornerReport, parms.get("cornerReport"));
		parm.put(IGFReportInterval, parms.get("IGFReportInterval"));
		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));
		return msg;
	}
}
