/*
 * Decodes a backup battery alarm message into a LowInternalBackupBatteryElectricAlarm bean and
 * renders it as JSON. onDecode has util split the buffer into the string array stb. It then reads
 * that array with the cursor i, in one of two layouts chosen by the protocol version. toJson
 * reports what onDecode filled, so it is called after it.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.LowInternalBackupBatteryElectricAlarm;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class LowInternalBackupBatteryElectricAlarmRESP implements DecoderServer {
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	LowInternalBackupBatteryElectricAlarm enpty=new LowInternalBackupBatteryElectricAlarm();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	/**
	 * Read cursor into util.stb. It starts at 1 because index 0 holds the head that toJson emits.
	 */
	int i=1;

	@Override
	public boolean onDecode(ByteBuf m) {
		
		util.parse(m);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		//44版本的多一部分
		if (enpty.getProtocolVersion().startsWith("44")) {
			//预留
			enpty.setReserved1(util.stb[i++]);
			//预留
			enpty.setReserved2(util.stb[i++]);
			//电池电量百分比
			enpty.setBatteryVoltagePercent(util.stb[i++]);
			//位置
			enpty.setPosition(util.getPosition(util,i));
			// Example for version 44: the six single fields end at index 6, so the position is
			// read from index 7. The code treats it as 12 fields, which leaves the cursor at 19
			// for reserved3.
			i=i+12;
			//预留
			enpty.setReserved3(util.stb[i++]);
			//扩展组件掩码
			enpty.setExtendComponentMask(util.stb[i++]);
			//信号强度
			enpty.setCsqrssi(util.stb[i++]);
			//误码率
			enpty.setCsqber(util.stb[i++]);
			//定位使用卫星数
			enpty.setSatellites(util.stb[i++]);
			//上报记数
			enpty.setReportCount(util.stb[i++]);
			//最大记数
			enpty.setMaxCount(util.stb[i++]);
			//发送时间
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			//计数编号
			enpty.setCountNumber(util.stb[i++]);
		}else{
			//备电电量
			enpty.setBackupBatteryVCC(util.stb[i++]);
			//位置
			enpty.setPosition(util.getPosition(util,i));
			// In the other layout the position starts at index 5, so after the 12-field skip the
			// send time lands at 17.
			i=i+12;
			//发送时间
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			//计数编号
			enpty.setCountNumber(util.stb[i++]);
		}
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
