/*
 * Decodes a battery status query response into a RealTimeQueryBAT bean and renders it as JSON.
 * onDecode takes the device type from the first two characters of the protocol version and reads
 * one of two layouts from util.stb through the cursor i. For other types it returns false without
 * filling the bean. toJson emits stb[0] as head and the bean as parm.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.RealTimeQueryBAT;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RealTimeQueryBATRESP implements DecoderServer{
	
	GpsGvDeviceUtil util=new GpsGvDeviceUtil();

	RealTimeQueryBAT enpty=new RealTimeQueryBAT();
	
	JSONObject msg=new JSONObject();
	
	JSONObject parm=new JSONObject();
	
	int i=1;
	
	String deviceType;

	@Override
	public boolean onDecode(ByteBuf m) {
		// stb must be filled before the device type can be taken from stb[1]. Its substring(0, 2)
		// throws if that string is shorter than two characters.
		util.parse(m);

		//协议版本前两位为设备类型
		deviceType=util.stb[1].substring(0, 2);
		
		// Example: a version starting "0E" gives the external power layout, and "01" selects the
		// main supply layout. Both read eleven fields, ending with the send time at index 10 and
		// the count number at 11.
		if(deviceType.equals("0E")||deviceType.equals("06")||deviceType.equals("25")){
			//0E、06、25类型设备：外部供电格式
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID(util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			//外部供电电池
			enpty.setExternalPowerSupply(util.stb[i++]);
			//外部供电电压
			enpty.setExternalPowerVCC(util.stb[i++]);
			//保留
			enpty.setReserved1(util.stb[i++]);
			//内部备电电压
			enpty.setBackupBatteryVCC(util.stb[i++]);
			//充电电源
			enpty.setCharging(util.stb[i++]);
			//LED指示灯开启
			enpty.setLedOn(util.stb[i++]);
			//发送时间
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			//计数编号
			enpty.setCountNumber(util.stb[i++]);
		}else if(deviceType.equals("01")){
			//01类型设备：主电供电格式
			enpty.setProtocolVersion(util.stb[i++]);
			enpty.setUniqueID(util.stb[i++]);
			enpty.setDeviceName(util.stb[i++]);
			//主电供电状态
			enpty.setMainSupply(util.stb[i++]);
			//预留
			enpty.setReserved1(util.stb[i++]);
			//内部备用电池开启标志
			enpty.setBackupBatteryOn(util.stb[i++]);
			//内部备用电池电压
			enpty.setBackupBatteryVCC(util.stb[i++]);
			//充电电源
			enpty.setCharging(util.stb[i++]);
			//LED指示灯开启
			enpty.setLedOn(util.stb[i++]);
			//发送时间
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
			//计数编号
			enpty.setCountNumber(util.stb[i++]);
		}else{
			// Any other type leaves the bean's fields unset.
			return false;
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
