/*
 * Builds a BDGpsInfo from a split SOS alarm message using the same field positions as a basic
 * location report. It normalises the time, transforms the coordinates, and returns the object from
 * getBody.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.protocol.service.bd.DecoderServer;
import com.zw.protocol.util.GpsDataTranslate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeSOSWarningMessageInfo implements DecoderServer {

	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	BDGpsInfo gpsInfo = new BDGpsInfo();
	/**
	 * message needs at least 14 entries. The raw time is stored first, so if time parsing fails
	 * the unformatted value stays in vtime.
	 */
	public DeSOSWarningMessageInfo(String[] message, int flag) {
		gpsInfo.setUserCode(message[0]);
		String protocolType=message[1];
		gpsInfo.setProtocolType(protocolType);
		gpsInfo.setVtime(message[2]);
		String vtime = message[2];
		gpsInfo.setLocationType(message[5]);
		try {
			// Location type "1" adds eight hours. Any other type only reformats compact
			// "yyyyMMddHHmmss" into "yyyy-MM-dd HH:mm:ss". Parse errors are printed and then
			// ignored.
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
		gpsInfo.setBatteryVoltage(message[3]);
		gpsInfo.setSignalStrength(message[4]);
		gpsInfo.setSatellitesNumber(message[6]);
		gpsInfo.setLongitudeHemisphere(message[7]);
		gpsInfo.setLongitude( (message[8]));
		
		gpsInfo.setLatitudeHemisphere(message[9]);
		gpsInfo.setLatitude(message[10]);
		gpsInfo.setAltitude(message[11]);
		gpsInfo.setBearing(message[12]);
		gpsInfo.setSpeed(message[13]);
		gpsInfo.setFlag(flag);
		// Non-numeric latitude or longitude text makes parseDouble throw. The transform returns
		// latitude at index 0 and longitude at index 1.
		double[] resultLocation=GpsDataTranslate.transform(Double.parseDouble(gpsInfo.getLatitude()),Double.parseDouble(gpsInfo.getLongitude()));
		gpsInfo.setLatitude(String.valueOf(resultLocation[0]));
		gpsInfo.setLongitude(String.valueOf(resultLocation[1]));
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
		// A string longer than 14 characters is treated as the dashed form, and anything else as
		// compact digits. Adding 28800000 ms shifts the time by eight hours before it is formatted
		// in dashed form.
		if(time.length()>14){
			d = sd.parse(time);
		}else{
			d = sd1.parse(time);
		}
		long rightTime = d.getTime()+28800000L;//时间戳
		String newtime = sd.format(rightTime);
		return  newtime;
	}

	@Override
	public BDMsgBody getBody() {
		return gpsInfo;
	}

}
