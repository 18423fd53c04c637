/*
 * Decodes a query response carrying APN, ICCID, signal, IP and DNS fields into a RealTimeQueryAIF
 * bean and renders it as JSON. onDecode has util split the buffer into stb and reads 22 fields,
 * indices 1 to 22, in a fixed order with the cursor i. toJson emits stb[0] as head and the bean's
 * properties as parm, so it depends on onDecode having run.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryAIF;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RealTimeQueryAIFRESP  implements DecoderServer{
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	RealTimeQueryAIF enpty=new RealTimeQueryAIF();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	/**
	 * Cursor for util.stb, and every setter consumes one slot. Inserting or removing a field
	 * therefore shifts all later ones: here the send time sits at 21 and the count number at 22.
	 */
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {

		util.parse(m);
		
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//APN
		enpty.setAPN(util.stb[i++]);
		//APN 用户名
		enpty.setAPNUserName(util.stb[i++]);
		//APN 密码
		enpty.setAPNPassword(util.stb[i++]);
		//备用APN
		enpty.setBackupAPN(util.stb[i++]);
		//备用APN 用户名
		enpty.setBackupAPNUserName(util.stb[i++]);
		//备用APN 密码
		enpty.setBackupAPNPassword(util.stb[i++]);
		//ICCID
		enpty.setICCID(util.stb[i++]);
		//信号强度
		enpty.setCSQRSSI(util.stb[i++]);
		//误码率
		enpty.setCSQBER(util.stb[i++]);
		//基站ID
		enpty.setCellID(util.stb[i++]);
		//IP地址
		enpty.setIPaddr(util.stb[i++]);
		//主DNS
		enpty.setMainDNS(util.stb[i++]);
		//备DNS
		enpty.setBackupDNS(util.stb[i++]);
		//预留
		enpty.setReserved1(util.stb[i++]);
		//预留
		enpty.setReserved2(util.stb[i++]);
		//预留
		enpty.setReserved3(util.stb[i++]);
		//预留
		enpty.setReserved4(util.stb[i++]);
		//发送时间
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		//计数编号
		enpty.setCountNumber(util.stb[i++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head", util.stb[0]);
		String deviceJsonString = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(deviceJsonString));
		return msg;
	}

}
