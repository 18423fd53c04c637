/*
 * Copies a centralized reporting request into a message with this class's message ID: enable flag,
 * send interval, message count, password, serial number and unique ID go into parm under inherited
 * key names.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class CentralizedReporting extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8242;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// The caller must supply a parm object; its values are copied as they are, without checks.
		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(centralizedReportEnable,json.get("centralizedReportEnable"));
		parm.put(sendInterval, json.get("sendInterval"));
		parm.put(messageNum, json.get("messageNum"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(uniqueID, json.get("uniqueID"));
		return msg;
	}

}
