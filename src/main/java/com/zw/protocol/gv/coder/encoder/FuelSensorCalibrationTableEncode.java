/*
 * Builds a comma-separated text command for a fuel sensor calibration table from a JSON message
 * and writes it as bytes into a new Netty buffer; the command is the "head" prefix, fixed fields
 * from "parm", one value/percentage pair per node, empty reserved fields, the serial number and a
 * closing "$".
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FuelSensorCalibrationTableEncode implements EncoderServer {
	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();

		String head = msg.getString("head");

		JSONObject data = msg.getJSONObject("parm");
		// The node count is the "parm" key count minus the seven fixed keys, at two keys per node;
		// for example, 13 keys give (13-7)/2 = 3 nodes.
		String[] nodeValue = new String[((data.size()) - 7) / 2];
		String[] nodePercentage = new String[((data.size()) - 7) / 2];
		// Reserved is empty, so each reserved slot adds an empty field between commas.
		String reserved = "";
		String nodes = "";
		String password = data.getString("password");
		String fuelTableID = data.getString("tableID");
		String fuelSensorType = data.getString("sensorType");
		String tableSwitch = data.getString("enable");
		String overallCapacity = data.getString("maxTankVolume");
		String numberofNodes = data.getString("numOfNode");

		for (int i = 0; i < ((data.size()) - 7) / 2; i++) {
			nodeValue[i] = data.getString("nodeValue" + (i + 1));
			nodePercentage[i] = data.getString("nodePercentage" + (i + 1));
			// Each pair starts with a comma, so the pairs join directly after numberofNodes.
			nodes += "," + nodeValue[i] + "," + nodePercentage[i];
		}
		String serialNumber = data.getString("serialNumber");

		String returnParam = head + password + "," + reserved + ","
				+ fuelTableID + "," + fuelSensorType + "," + tableSwitch + ","
				+ overallCapacity + "," + reserved + "," + numberofNodes + nodes
				+ "," + reserved + "," + reserved + "," + reserved
				+ "," + reserved + "," + reserved + "," + reserved
				+ "," + reserved + "," + reserved + ","
				+ serialNumber + "$";
		// getBytes uses the platform default charset.
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}
}
