/*
 * Builds a BDGpsInfo from a split message that carries text plus coordinates. No device time is
 * read, so vtime is set to the server's current time, and the coordinates are transformed before
 * getBody returns the object.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.domain.msg.bd.BDMsgBody;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.protocol.service.bd.DecoderServer;
import com.zw.protocol.util.GpsDataTranslate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeT7LocationInfo implements DecoderServer {

	BDGpsInfo gpsInfo = new BDGpsInfo();

	/**
	 * msg needs at least 7 entries. Non-numeric coordinate text makes parseDouble throw.
	 */
	public DeT7LocationInfo(String[] msg, int flag) {
		gpsInfo.setUserCode(msg[0]);

		gpsInfo.setProtocolType(msg[1]);
		//报文信息
		gpsInfo.setMessage(msg[2]);
		gpsInfo.setLongitudeHemisphere(msg[3]);
		gpsInfo.setLongitude(msg[4]);
		gpsInfo.setLatitudeHemisphere(msg[5]);
		gpsInfo.setLatitude(msg[6]);
		gpsInfo.setFlag(flag);
		SimpleDateFormat sd1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp records when the message was decoded, not when the device produced it.
		gpsInfo.setVtime(sd1.format(new Date()));

		//经纬度坐标转换
		double[] resultLocation=GpsDataTranslate.transform(Double.parseDouble(gpsInfo.getLatitude()),Double.parseDouble(gpsInfo.getLongitude()));
		gpsInfo.setLatitude(String.valueOf(resultLocation[0]));
		gpsInfo.setLongitude(String.valueOf(resultLocation[1]));
	}

	@Override
	public BDMsgBody getBody() {
		return gpsInfo;
	}

}
