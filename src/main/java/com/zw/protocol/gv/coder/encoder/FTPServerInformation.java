/*
 * Builds the FTP server information command message. It copies head from the request, sets msgID
 * to this class's fixed number and copies the server, login, transfer and file-name settings from
 * the request's parm under inherited key names.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class FTPServerInformation extends GpsGvPlatformStatic {
	/**
	 * These objects are shared across calls on one instance, so onBuild overwrites the previous
	 * result instead of making a new one.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8274;
	
	public JSONObject onBuild(JSONObject request) {
		
		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Only the listed keys reach parm. For any that are missing, parms.get returns null and
		// that null is put.
		JSONObject parms = request.getJSONObject("parm");
		parm.put(password, parms.get("password"));
		parm.put(serverAddress, parms.get("serverAddress"));
		parm.put(serverPort, parms.get("serverPort"));
		parm.put(fullName, parms.get("fullName"));
		parm.put(userName, parms.get("userName"));
		parm.put(loginPassword, parms.get("loginPassword"));
		parm.put(transferMode, parms.get("transferMode"));
		parm.put(operType, parms.get("operType"));
		parm.put(reportFTP, parms.get("reportFTP"));
		parm.put(fileNamePrefix, parms.get("fileNamePrefix"));
		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));
		return msg;
	}
}
