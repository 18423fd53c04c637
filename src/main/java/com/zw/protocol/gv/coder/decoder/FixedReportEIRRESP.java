/*
 * Decodes a timed report that carries an ERI mask. onDecode walks the fields util.parse split out
 * of the body: the header, the mask, the power supply, the report ID and a position count. It then
 * reads that many positions and a fixed run of 17 fields before send time and count number. toJson
 * serializes the filled GvGpsInfo under the head in stb[0].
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
* 定时上报信息包
*/
public class FixedReportEIRRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();
	GvGpsInfo enpty = new GvGpsInfo();
	JSONObject msg = new JSONObject();
	JSONObject parm = new JSONObject();
	int index = 1;

	@Override
	public boolean onDecode(ByteBuf respMsgBody) {
		util.parse(respMsgBody);
		enpty.setProtocolVersion(util.stb[index++]);
		enpty.setUniqueID(util.stb[index++]);
		enpty.setDeviceName(util.stb[index++]);
		enpty.setERIMask(util.stb[index++]);
		enpty.setExternalPowerSupply(util.stb[index++]);
		enpty.setReportID(util.stb[index++]);
		enpty.setNumber(util.stb[index++]);
		List<GpsGvPosition> list = new ArrayList<>();
		// Number must be a decimal string, or parseInt throws. The header and four fields leave
		// the first position at stb[8], so with "1" mileage is read from stb[20].
		if(Integer.parseInt(enpty.getNumber())>0){
			for(int i=0;i<Integer.parseInt(enpty.getNumber());i++){
				list.add(util.getPosition(util, index));
				index+=12;
			}
		}
		enpty.setPositions(list);

		enpty.setMileage(util.stb[index++]);
		enpty.setHourMeterCount(util.stb[index++]);
		enpty.setAnalogInput1(util.stb[index++]);
		enpty.setAnalogInput2(util.stb[index++]);
		enpty.setBackupBatteryPercentage(util.stb[index++]);
		enpty.setDeviceStatus(util.stb[index++]);
		enpty.setUARTDeviceType(util.stb[index++]);
		enpty.setUARTDeviceData(util.stb[index++]);
		enpty.setReserved(util.stb[index++]);
		enpty.setReserved1(util.stb[index++]);
		enpty.setReserved2(util.stb[index++]);
		enpty.setReserved3(util.stb[index++]);
		enpty.setMainUARTDevice(util.stb[index++]);
		
		enpty.setReserved4(util.stb[index++]);
		enpty.setReserved5(util.stb[index++]);
		enpty.setReserved6(util.stb[index++]);
		enpty.setReserved7(util.stb[index++]);
		
		
		// Seventeen fixed fields follow the positions, so with one position send time is read from
		// stb[37].
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[index++]));
		enpty.setCountNumber(util.stb[index++]);
		return true;
	}

	@Override
	public JSONObject toJson() {
		msg.put("head",util.stb[0]);
		String  json = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(json));
		return msg;
	}
}
