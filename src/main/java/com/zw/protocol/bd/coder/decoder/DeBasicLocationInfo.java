/*
 * Builds a BDGpsInfo from a split location message. It sets the text fields by position,
 * normalises the time to "yyyy-MM-dd HH:mm:ss", and converts the coordinates with GpsDataTranslate
 * before getBody hands the object out.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.protocol.service.bd.DecoderServer;
import com.zw.protocol.util.GpsDataTranslate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeBasicLocationInfo implements DecoderServer {

	BDGpsInfo gpsInfo = new BDGpsInfo();

	/**
	 * msg needs at least 14 entries (indices 0..13), and flag is stored as the message flag. If
	 * the latitude or longitude text is not numeric, parseDouble throws at the end of this
	 * constructor.
	 */
	public DeBasicLocationInfo(String msg[], int flag) {
		gpsInfo.setUserCode(msg[0]);
		String protocolType = msg[1];
		gpsInfo.setProtocolType(protocolType);
		String vtime = msg[2];
		gpsInfo.setVtime(vtime);
		gpsInfo.setBatteryVoltage(msg[3]);
		gpsInfo.setSignalStrength(msg[4]);
		gpsInfo.setLocationType(msg[5]);
		try {
			// For location type "1", eight hours are added to the time. Other types are only
			// reformatted from the compact 14-digit form to the dashed form. If parsing fails, the
			// stack trace is printed and vtime keeps its raw text.
			if(gpsInfo.getLocationType().equals("1")){
				gpsInfo.setVtime(formatTimeEight(vtime));
			}else{
				SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
				SimpleDateFormat sd1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				gpsInfo.setVtime(sd1.format(sd.parse(vtime)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		gpsInfo.setSatellitesNumber(msg[6]);
		gpsInfo.setLongitudeHemisphere(msg[7]);
		gpsInfo.setLongitude(msg[8]);
		gpsInfo.setLatitudeHemisphere(msg[9]);
		gpsInfo.setLatitude(msg[10]);
		gpsInfo.setAltitude(msg[11]);
		gpsInfo.setBearing(msg[12]);
		gpsInfo.setSpeed(msg[13]);
		gpsInfo.setFlag(flag);
		//经纬度坐标转换
		double[] resultLocation=GpsDataTranslate.transform(Double.parseDouble(gpsInfo.getLatitude()),Double.parseDouble(gpsInfo.getLongitude()));
		gpsInfo.setLatitude(String.valueOf(resultLocation[0]));
		gpsInfo.setLongitude(String.valueOf(resultLocation[1]));
	}

	@Override
	public BDMsgBody getBody() {
		return gpsInfo;
	}



	/**
	 *  年月日小时分钟秒数加上 +8 小时偏移量
	 * @param time 时间字符串
	 * @return 加8小时后的时间
	 * @throws Exception
	 */
	public String formatTimeEight(String time) throws  Exception{

		Date d = null;
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		SimpleDateFormat sd1=new SimpleDateFormat("yyyyMMddHHmmss");
		// The input length selects the parser: a 19-character dashed string uses sd and a 14-digit
		// compact string uses sd1. The result is always written in the dashed form.
		if(time.length()>14){
			d = sd.parse(time);
		}else{
			d = sd1.parse(time);
		}
		long rightTime = d.getTime()+28800000L;//时间戳
		String newtime = sd.format(rightTime);
		return  newtime;
	}

}
