/*
 * Builds the fixed-frequency change message from the head, this class's message ID and a parm
 * object with the password, priority, mode, FRI mode, ignition-on interval, distance, mileage and
 * ignition-off interval, plus serial number and unique ID.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class ChangeTheFixedFrequency extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8232;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Each listed key is put whether or not the request carried it.
		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(priority,json.get("priority"));
		parm.put(mode, json.get("mode"));
		parm.put(FRIMode, json.get("FRIMode"));
		parm.put(FRIIGNReportInterval, json.get("FRIIGNReportInterval"));
		parm.put(FRIReportDistance, json.get("FRIReportDistance"));
		parm.put(FRIReportMileage, json.get("FRIReportMileage"));
		parm.put(FRIIGFReportInterval, json.get("FRIIGFReportInterval"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(uniqueID, json.get("uniqueID"));
		return msg;
	}

}
