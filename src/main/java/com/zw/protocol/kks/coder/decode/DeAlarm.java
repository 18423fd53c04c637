/*
 * Decodes KKS alarm bodies into one of two message types, picked by how many bytes are left when
 * decode is called. Both layouts read the same fields in the same order. The multiple-fence layout
 * adds one fence ID byte after language, and either layout may end with a 4-byte mileage.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.DeCoder;
import com.zw.domain.msg.kks.MultipleEnclosureAlarm;
import com.zw.domain.msg.kks.SingleEnclosureAlarm;

import io.netty.buffer.ByteBuf;

public class DeAlarm extends DeCoder {

	public Object decode(ByteBuf in) {
		// 剩余长度为39或35时为多围栏报警，否则为单围栏报警
		if (in.readableBytes() == 39 || in.readableBytes() == 35) {
			return getMultipleEnclosureAlarm(in);
		}
		return getSingleEnclosureAlarm(in);
	}

	private SingleEnclosureAlarm getSingleEnclosureAlarm(ByteBuf in) {
		SingleEnclosureAlarm info = new SingleEnclosureAlarm();
		info.setTime(getTime_6(in));  				//日期时间
		info.setSatelliteNumber(getByte(in));		//卫星数量
		info.setLatitude(getInt(in));  				//纬度
		info.setLongitude(getInt(in));  			//经度
		info.setSpeed(getByte(in));				//速度
		
		info.setStatus(getShort(in));
		
		info.setLBSLen(getByte(in));				//LBS长度
		info.setMCC(getShort(in));				//MCC
		info.setMNC(getByte(in));					//MNC
		info.setLAC(getShort(in));				//LAC
		info.setCellID(get3Bytes(in));			//Cell ID
		info.setDevice(getByte(in));				//终端信息
		info.setVoltage(getByte(in));				//电压等级
		info.setGSMSignal(getByte(in));			//GSM信号强度
		info.setLanguage(getShort(in));			//语言
		//里程
		if (in.readableBytes() == 6) {
			info.setMileage(getInt(in));			//里程数(单位为0.001千米)
		}
		return info;
	}

	private MultipleEnclosureAlarm getMultipleEnclosureAlarm(ByteBuf in) {
		MultipleEnclosureAlarm info = new MultipleEnclosureAlarm();
		info.setTime(getTime_6(in));  				//日期时间
		info.setSatelliteNumber(getByte(in));		//卫星数量
		info.setLatitude(getInt(in));  				//纬度
		info.setLongitude(getInt(in));  			//经度
		info.setSpeed(getByte(in));				//速度
		
		info.setStatus(getShort(in));
		
		info.setLBSLen(getByte(in));				//LBS长度
		info.setMCC(getShort(in));				//MCC
		info.setMNC(getByte(in));					//MNC
		info.setLAC(getShort(in));				//LAC
		info.setCellID(get3Bytes(in));			//Cell ID
		info.setDevice(getByte(in));				//终端信息
		info.setVoltage(getByte(in));				//电压等级
		info.setGSMSignal(getByte(in));			//GSM信号强度
		info.setLanguage(getShort(in));
		// Fence ID is the only field this layout adds. With 39 bytes at entry, the 6 left
		// afterwards trigger the mileage read; with 35, only the 2 serial bytes remain.
		info.setEnclosureID(getByte(in));
		if (in.readableBytes() == 6) {
			info.setMileage(getInt(in)); 		//里程数(单位为0.001千米)
		}
		return info;
	}
}
