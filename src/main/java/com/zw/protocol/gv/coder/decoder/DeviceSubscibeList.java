/*
 * Decodes a subscription-list reply into a JSON message. onDecode trims the string that
 * GpsGvDeviceUtil.parseSub produces, and toJson puts that string under message ID 0xAB.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.protocol.service.gv.DecoderServer;

import io.netty.buffer.ByteBuf;

/**
*
* 订阅列表
*/
public class DeviceSubscibeList implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	
	int msgId = 0XAB; //消息ID
	int index =1;
	String msgs="";

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parseSub(respMsgBody);
		// Drops the first 4 and the last 6 characters, so spl must hold at least 10 characters.
		// For example, a 14-character spl keeps characters 4 through 7.
		msgs = util.spl.substring(4,util.spl.length()-6);
		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("msgID",msgId);
		msg.put("head","subscibeList");
		msg.put("parm",parm);
		
		// msg already holds a reference to parm, so this later put still appears in the returned
		// object.
		parm.put("deviceNumber",msgs);
		
		return msg;
	}
}
