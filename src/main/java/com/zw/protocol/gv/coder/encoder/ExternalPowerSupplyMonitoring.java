/*
 * Builds the external power supply monitoring command message. It copies head from the request,
 * sets msgID to this class's fixed number and copies the thresholds, timing, output and sync
 * settings from the request's parm under key names inherited from GpsGvPlatformStatic.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class ExternalPowerSupplyMonitoring extends GpsGvPlatformStatic {
	/**
	 * msg and parm belong to the instance and are refilled on every onBuild call, so each call
	 * returns the same msg object.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8200;

	public  JSONObject onBuild(JSONObject request) {

		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Only the keys listed below are copied. A missing one is put as null, because parms.get
		// returns null for it.
		JSONObject parms = request.getJSONObject("parm");
		parm.put(password, parms.get("password"));
		parm.put(mode, parms.get("mode"));
		parm.put(minThreshold, parms.get("minThreshold"));
		parm.put(maxThreshold, parms.get("maxThreshold"));
		parm.put(samplePeriod, parms.get("samplePeriod"));
		parm.put(debounceTime, parms.get("debounceTime"));
		parm.put(outputID, parms.get("outputID"));
		parm.put(outputStatus, parms.get("outputStatus"));
		parm.put(duration, parms.get("duration"));
		parm.put(toggleTimes, parms.get("toggleTimes"));
		parm.put(syncWithFRI, parms.get("syncWithFRI"));
		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));

		return msg;
	}
}
