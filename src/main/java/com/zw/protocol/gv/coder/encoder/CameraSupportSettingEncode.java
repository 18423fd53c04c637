/*
 * Encodes a camera setting command as one text frame of nineteen comma-separated fields after the
 * head: camera and photo settings, a trigger input and mask, server type, an empty slot, four
 * output control values, four empty slots and the serial number, ended by a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CameraSupportSettingEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject message) {
		// 用ByteBuf接收最后返回信息
		ByteBuf buff = Unpooled.buffer();
		// 定制前导码
		String head = message.getString("head");
		// A key missing from parm comes back as null from getString and is concatenated as the
		// text null.
		JSONObject json = message.getJSONObject("parm");
		//获取参数
		String password = json.getString("password");
		String cameraID = json.getString("cameraID");
		String number = json.getString("number");//拍照张数
		String interval = json.getString("interval");
		String photoCompressionRatio = json.getString("photoCompressionRatio");
		String photoResolution = json.getString("photoResolution");
		String digitalInputID = json.getString("digitalInputID");
		String attributeMask = json.getString("attributeMask");
		String serverType = json.getString("serverType");
		String outputID = json.getString("outputID");
		String outputStatus = json.getString("outputStatus");
		String duration = json.getString("duration");
		String toggleTimes = json.getString("toggleTimes");
		// Empty reserved value; one slot sits between serverType and outputID and four more before
		// serialNumber, so field positions must keep this order.
		String reserved = "";
		String serialNumber = json.getString("serialNumber");;

		// 组装消息信息
		String msg = head + password + "," + cameraID + "," + number + "," + interval
				+ "," + photoCompressionRatio + "," + photoResolution + "," + digitalInputID + ","
				+ attributeMask + "," + serverType + "," + reserved
				+ "," + outputID + "," + outputStatus + "," + duration + "," + toggleTimes + ","
				+ reserved + "," + reserved + "," + reserved + ","
				+ reserved + "," + serialNumber + "$";

		// 以字节输出信息
		buff.writeBytes(msg.getBytes());

		return buff;
	}

}
