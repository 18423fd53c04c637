/*
 * Builds the fuel sensor calibration table command message. It copies head from the request, sets
 * msgID to this class's fixed number and copies the table settings. It then copies a variable
 * number of node value and percentage pairs whose count comes from the size of the request's parm.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvPlatformStatic;

public class FuelSensorCalibrationTable extends GpsGvPlatformStatic {
	/**
	 * Both objects live for the whole instance. Keys from a longer earlier table, such as
	 * nodeValue5, stay in parm when a later call copies fewer pairs.
	 */
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int MsgId = 8261;
	public JSONObject onBuild(JSONObject request) {

		msg.put("head", request.get("head"));
		msg.put("msgID", MsgId);
		msg.put("parm", parm);

		JSONObject parms = request.getJSONObject("parm");
		parm.put(password, parms.get("password"));
		parm.put(tableID, parms.get("tableID"));
		parm.put(sensorType, parms.get("sensorType"));
		parm.put(enable, parms.get("enable"));
		parm.put(maxTankVolume, parms.get("maxTankVolume"));
		parm.put(numOfNode, parms.get("numOfNode"));

		// node pairs are whatever remains after the fixed fields
		for (int i = 0; i < (parms.size() - 7) / 2; i++) {
			// With the eight fixed keys plus n pairs, size is 8 + 2n, and (1 + 2n) / 2 truncates
			// to n. For example, three pairs give size 14 and (14 - 7) / 2 = 3. Any extra key
			// raises the count, and a pair that does not exist is copied as null.
			parm.put("nodeValue" + (i + 1), parms.get("nodeValue" + (i + 1)));
			parm.put("nodePercentage" + (i + 1),
					parms.get("nodePercentage" + (i + 1)));
		}

		parm.put(serialNumber, parms.get("serialNumber"));
		parm.put(uniqueID, parms.get("uniqueID"));

		return msg;
	}
}
