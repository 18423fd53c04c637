/*
 * Builds the geofence information command message. It copies head from the request, sets msgID to
 * this class's fixed number and copies the fence ID, mode, centre, radius, output, trigger and
 * time-window settings from the request's parm under inherited key names.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class GeoFenceInformation extends GpsGvPlatformStatic {
	/**
	 * msg and parm are reused by every onBuild call on one instance, so each call overwrites and
	 * returns the same msg object.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8209;
	public JSONObject onBuild(JSONObject request) {

		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Only the keys listed below are copied. Any missing key is put as null, because parms.get
		// returns null for it.
		JSONObject parms = request.getJSONObject("parm");
		parm.put(password, parms.get("password"));
		parm.put(GEOID, parms.get("GEOID"));
		parm.put(mode, parms.get("mode"));
		parm.put(longitude, parms.get("longitude"));
		parm.put(latitude, parms.get("latitude"));
		parm.put(radius, parms.get("radius"));
		parm.put(checkInterval, parms.get("checkInterval"));
		parm.put(outputID, parms.get("outputID"));
		parm.put(outputStatus, parms.get("outputStatus"));
		parm.put(duration, parms.get("duration"));
		parm.put(toggleTimes, parms.get("toggleTimes"));
		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));
		// The trigger and time-window keys are put last here, but key order in parm does not
		// decide where they go in an encoded frame.
		parm.put(triggerMode, parms.get("triggerMode"));
		parm.put(triggerReport, parms.get("triggerReport"));
		parm.put(startTime, parms.get("startTime"));
		parm.put(endTime, parms.get("endTime"));
		return msg;
	}
}
