/*
 * Decodes a KKS GPS position body into KKSGPSInfo. It keeps the raw coordinates converted to
 * degrees and a second pair from GpsDataTranslate.transform. Optional trailing data (ACC, report
 * mode, resend flag, mileage) is present when more than the 2 serial-number bytes remain, and in
 * that case the device time is also moved 8 hours forward.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.DeCoder;
import com.zw.domain.msg.kks.KKSGPSInfo;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeGps extends DeCoder {

	/**
	 * KKSDecoder creates a new DeGps for each message, so this formatter is not shared between
	 * messages.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

	public KKSGPSInfo decode(ByteBuf in) throws ParseException {
		KKSGPSInfo info = new KKSGPSInfo();
		info.setTime(getTime_6(in));  				//日期时间
		info.setSatelliteNumber(getByte(in));		//卫星数量
		long latitude = getInt(in) ;
		// Dividing by 18 and then multiplying by 10 turns the raw value into millionths of a
		// degree: raw 72000000 gives 40000000, and the division by 1000000 below gives 40.0
		// degrees.
		Double latitudeD = (latitude / 18d) * 10d;
		long longitude = getInt(in);
		Double longitudeD = (longitude / 18d) * 10d;
		info.setOriginalLatitude(MathUtil.formatLatLonDouble(latitudeD/1000000));
		info.setOriginalLongitude(MathUtil.formatLatLonDouble(longitudeD/1000000));
		info.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
		Double[] array = GpsDataTranslate.transform(latitudeD.longValue(), longitudeD.longValue());
		info.setLatitude(array[0]);
		info.setLongitude(array[1]);
		info.setSpeed(getByte(in));				//速度
		
		info.setStatus(getShort(in));				//航向、状态
		info.setMCC(getShort(in));
		info.setMNC(getByte(in));
		info.setLAC(getShort(in));
		info.setCellID(get3Bytes(in));
		// Upload time is the server clock, written in the same yyMMddHHmmss pattern as the device
		// time.
		info.setUploadTime(format.format(new Date()));			//上传时间
		//附加数据
		if(in.readableBytes() != 2) {
			// 时间加8小时
			Long time = format.parse(info.getTime()).getTime() + 8 *60 * 60 * 1000;
			info.setTime(format.format(new Date(time)));
			info.setACC(getByte(in));					//ACC
			Integer bit12 = BinaryToDecimalUtil.getDigit(info.getStatus(), 12);
			//解析终端状态
			String str1 = "000000000000010000000000000000";//30位
			String str2 = bit12+ "";//1位
			String str3 = info.getACC()+"";//1位
			str1 += str2;
			str1 +=str3;
			Integer status = Integer.parseInt(str1, 2);
			info.setReportingModel(getByte(in));					//上报模式
			info.setSupplements(getByte(in));						//补传数据
			
			//里程
			if (in.readableBytes() == 6) {
				// A raw value of 12345 becomes 12.345 km.
				info.setMileage(MathUtil.formatDouble(getInt(in)/1000.0, 3));			//里程数(单位为0.001千米，转换为千米)
			}
			return info;
		} else {
			return info;
		}
	}
}
