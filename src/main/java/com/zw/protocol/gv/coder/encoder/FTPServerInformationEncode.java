/*
 * Encodes the FTP server settings as a comma-separated text frame in a Netty buffer. onEncode
 * reads head, the server address and port, the login details, the transfer options and the
 * file-name prefix from parm. It writes them in a fixed order, then two empty slots, the serial
 * number and a dollar sign.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.protocol.service.gv.EncoderServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FTPServerInformationEncode implements EncoderServer {

	@Override
	public ByteBuf onEncode(JSONObject msg) {
		ByteBuf buff = Unpooled.buffer();
		
		String head = msg.getString("head");
		
		JSONObject data = msg.getJSONObject("parm");
		String reserved = "";
		String password = data.getString("password");
		String serverAddress = data.getString("serverAddress");
		String serverPort = data.getString("serverPort");
		String fullName = data.getString("fullName");
		String userName = data.getString("userName");
		// Values are joined without escaping, so a comma inside serverAddress or loginPassword
		// adds a field and shifts every later one.
		String loginPassword = data.getString("loginPassword");
		String transferMode = data.getString("transferMode");
		String operType = data.getString("operType");
		String reportFTP = data.getString("reportFTP");
		String fileNamePrefix = data.getString("fileNamePrefix");
		String serialNumber = data.getString("serialNumber");

		// Thirteen fields follow the head: password, address, port, full name, user name, login
		// password, transfer mode, operation type, report flag, prefix, two empty slots and the
		// serial.
		String returnParam = head + password + "," + serverAddress + "," + serverPort
				+ "," + fullName + "," + userName + "," + loginPassword + ","
				+ transferMode + "," + operType + "," + reportFTP + "," 
				+ fileNamePrefix + "," + reserved + "," + reserved + "," + serialNumber + "$";
		buff.writeBytes(returnParam.getBytes());
		return buff;
	}

}
