/*
 * Builds the mode and interference behavior message with this class's message ID, and picks how
 * much of the request to copy by counting its parm entries.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class ConfigurationModeInterferencebehavior extends GpsGvPlatformStatic {

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8233;

	public JSONObject onBuild(JSONObject message) {

		msg.put("head", message.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		// Only a parm of exactly thirteen entries takes the full branch; a request with twelve or
		// fourteen entries falls through to the short branch and copies just password, mode,
		// serial number and unique ID.
		JSONObject json = message.getJSONObject("parm");
		// 将请求参数写入parm，参数个数为13时写入全部参数
		if(json.size() == 13){
			parm.put(password, json.get("password"));
			parm.put(mode,json.get("mode"));
			parm.put(sirenUpTimerT1, json.get("sirenUpTimerT1"));
			parm.put(sirenDownTimerT2, json.get("sirenDownTimerT2"));
			parm.put(cutFuelTimerT3, json.get("cutFuelTimerT3"));
			parm.put(checkSpeed, json.get("checkSpeed"));
			parm.put(speedLimit, json.get("speedLimit"));
			parm.put(Output1InitState, json.get("output1InitState"));
			parm.put(serialNumber, json.get("serialNumber"));
			parm.put(uniqueID, json.get("uniqueID"));
			parm.put(needJudgeMotionSensor, json.get("needJudgeMotionSensor"));
			parm.put(GPSFixFailTimer, json.get("GPSFixFailTimer"));
			parm.put(enableSiren, json.get("enableSiren"));
		}else{
			// Any other keys in the request are dropped here.
			parm.put(password, json.get("password"));
			parm.put(mode, json.get("mode"));
			parm.put(serialNumber, json.get("serialNumber"));
			parm.put(uniqueID, json.get("uniqueID"));
		}
		return msg;
	}

}
