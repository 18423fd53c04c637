/*
 * Decodes timed information reports whose layout depends on the device type. The type is the first
 * two characters of the protocol version field stb[1]. After util.parse splits the body, onDecode
 * picks one of four layouts. Each layout reads a report ID, a position count, that many 12-field
 * positions and some type-specific fields, then send time and count number into one GvGpsInfo.
 * Unknown types return false. toJson serializes the object under the head in stb[0].
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.GvGpsInfo;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
*
* 定时信息上报包
*/
public class FixedReportInformationRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	GvGpsInfo enpty = new GvGpsInfo();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	String deviceType;
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		// stb[1] must have at least two characters, or substring throws. The same field is stored
		// as the protocol version just below.
		deviceType = util.stb[1].substring(0, 2);
		
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		// Types 0E, 06 and 25 carry the external power voltage before the report ID. With Number
		// "2", positions start at stb[7] and stb[19], and mileage is read from stb[31].
		if(deviceType.equals("0E")||deviceType.equals("06")||deviceType.equals("25")){
			enpty.setExternalPowerVCC(util.stb[index++]);
			enpty.setReportID(util.stb[index++]);
			enpty.setNumber(util.stb[index++]);
			List<GpsGvPosition> positions = new ArrayList<>();
			for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
				positions.add(util.getPosition(util, index));
				index+=12;
			}
			enpty.setPositions(positions);
			enpty.setMileage(util.stb[index++]);
			enpty.setHourMeterCount(util.stb[index++]);
			enpty.setAnalogInput1(util.stb[index++]);
			enpty.setAnalogInput2(util.stb[index++]);
			enpty.setBackupBatteryPercentage(util.stb[index++]);
			enpty.setDeviceStatus(util.stb[index++]);
			enpty.setReserved(util.stb[index++]);
			enpty.setReserved1(util.stb[index++]);
			enpty.setReserved2(util.stb[index++]);
			
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
			enpty.setCountNumber(util.stb[index++]);
			return true;
		}
		else if(deviceType.equals("01")){
			enpty.setReportID(util.stb[index++]);
			enpty.setReportType(util.stb[index++]);
			enpty.setNumber(util.stb[index++]);
			List<GpsGvPosition> positions = new ArrayList<>();
			for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
				positions.add(util.getPosition(util, index));
				index+=12;
			}
			enpty.setPositions(positions);			
			enpty.setMileage(util.stb[index++]);
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
			enpty.setCountNumber(util.stb[index++]);
			return true;
		}else if(deviceType.equals("09")){
			enpty.setExternalPowerVoltage(util.stb[index++]);
			enpty.setReportID(util.stb[index++]);
			enpty.setNumber(util.stb[index++]);
			List<GpsGvPosition> positions = new ArrayList<>();
			for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
				positions.add(util.getPosition(util, index));
				index+=12;
			}
			enpty.setPositions(positions);
			enpty.setMileage(util.stb[index++]);
			enpty.setHourMeterCount(util.stb[index++]);
			enpty.setReserved(util.stb[index++]);
			enpty.setReserved1(util.stb[index++]);
			enpty.setReserved2(util.stb[index++]);
			
			enpty.setDeviceStatus(util.stb[index++]);
			enpty.setCsqrssi(util.stb[index++]);
			enpty.setCsqber(util.stb[index++]);
			enpty.setSatellites(util.stb[index++]);
			
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
			enpty.setCountNumber(util.stb[index++]);
			return true;
		}else if(deviceType.equals("1A")||deviceType.equals("30")||deviceType.equals("28")){
			enpty.setReportID(util.stb[index++]);
			enpty.setReportType(util.stb[index++]);
			enpty.setNumber(util.stb[index++]);
			List<GpsGvPosition> positions = new ArrayList<>();
			for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
				positions.add(util.getPosition(util, index));
				index+=12;
			}
			enpty.setPositions(positions);
			// When the report ID is exactly "0", there is no battery field, so the IO status is
			// read from the next field.
			if(!enpty.getReportID().equals("0")){
				enpty.setBatteryPercentage(util.stb[index++]);
			}
			enpty.setIoStatus(util.stb[index++]);
			enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
			enpty.setCountNumber(util.stb[index++]);
			return true;
			
		}

		// Reached for any other device type. The header fields stay set and no position list is
		// stored.
		return false;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head",util.stb[0]);
		String  json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}
}
