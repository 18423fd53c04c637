/*
 * Copies a data transfer request into a message with this class's message ID: password, command
 * type, data payload, serial number and unique ID go into parm under inherited key names.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class DataTransfer extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8228;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm
		parm.put(password, json.get("password"));
		parm.put(commandType, json.get("commandType"));
		parm.put(data, json.get("data"));
		parm.put(serialNumber, json.get("serialNumber"));
		parm.put(uniqueID, json.get("uniqueID"));
		return msg;
	}

}
