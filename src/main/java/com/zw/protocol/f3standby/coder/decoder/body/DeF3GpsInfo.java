/*
 * Decodes the body of an F3 standby location report (0x0200) into one T808GpsInfo, which getBody
 * returns. The constructor reads the fixed position fields in wire order. It then scans attached
 * items up to bodySize, which is an absolute reader index for the end of the body, not a length.
 * Only items with ID 0xF3 are parsed: setSensorInfo reads their sub-parameters and passes LBS
 * (0x08) and WiFi (0x09) data to helpers. Those helpers append JSON records and overwrite the
 * location type and signal strength on the shared gpsInfo.
 */
package com.zw.protocol.f3standby.coder.decoder.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * F3-待机模式消息体(0x0200)
 *
 */
public class DeF3GpsInfo extends DeCodeBody {

	private T808GpsInfo gpsInfo = new T808GpsInfo();

	public DeF3GpsInfo(ByteBuf in, int bodySize) {
		gpsInfo.setAlarm(CoderUtil.getInt(in));
		// 状态
		gpsInfo.setStatus(CoderUtil.getInt(in));
		Long latitude = CoderUtil.getInt(in);
		Long longitude = CoderUtil.getInt(in);
		// 将地理经纬度转换成国测GPS
		Double[] array = GpsDataTranslate.transform(latitude, longitude);
		gpsInfo.setLatitude(array[0]);
		gpsInfo.setLongitude(array[1]);
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		// Upload time is the server clock at decode time, formatted yyMMddHHmmss, not a value read
		// from the packet.
		gpsInfo.setUploadtime(sdf.format(new Date()));
		// 0 北纬； 1 南纬
		if ((gpsInfo.getStatus() & (int) Math.pow(2, 2)) != 0) {
			gpsInfo.setLatitude(-gpsInfo.getLatitude());
		}
		// 0 东经； 1 西经
		if ((gpsInfo.getStatus() & (int) Math.pow(2, 3)) != 0) {
			gpsInfo.setLongitude(-gpsInfo.getLongitude());
		}
		// 将经纬度精确到小数点后6位
		gpsInfo.setOriginalLongitude(MathUtil.formatLatLonDouble(longitude / 1000000d));
		gpsInfo.setOriginalLatitude(MathUtil.formatLatLonDouble(latitude / 1000000d));
		gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
		gpsInfo.setAltitude(CoderUtil.getShort(in));
		// Raw speed is in tenths, so a raw 605 becomes 60.5.
		gpsInfo.setSpeed(MathUtil.formatDouble((CoderUtil.getShort(in) / 10d), 2));
		gpsInfo.setDirection(CoderUtil.getShort(in));
		gpsInfo.setTime(CoderUtil.getBCDString(in, 6));
		gpsInfo.setProtocolType("10");
		Integer gpsAttachInfoID = 0; // 其他附加信息
		Integer sum = in.readerIndex(); // 已读消息长度
		// The scan stops at the body end or when fewer than 4 bytes remain; an item ID other than
		// 0xF3 consumes just its one byte before the next byte is read as an ID.
		while (sum < bodySize && in.readableBytes() > 3) {
			gpsAttachInfoID = CoderUtil.getByte(in); // 0xF3: 子参数扩展
			if(gpsAttachInfoID == 0xF3) {
				setSensorInfo(in);
			}
			sum = in.readerIndex();
		}
	}

	/*
	 * 子参数ID
	 */
	private void setSensorInfo(ByteBuf in) {
		// 子参数ID个数
		Integer sum = CoderUtil.getByte(in);
		// The sub-parameter count is a single byte, and each sub-parameter starts with a one-byte
		// ID.
		for (int i = 0; i < sum; i++) {
			Integer id = CoderUtil.getByte(in);
			// LBS参数扩展0x08, WIFI参数扩展0x09
			switch (id) {
			case 0x08:
				setLbsData(id, in);
				break;
			case 0x09:
				setWifiData(id, in);
				break;
			default:
				// Unknown sub-parameters are skipped using their one-byte length prefix; a length
				// of 0 skips nothing.
				int len = CoderUtil.getByte(in);
				if(len > 0) {
					in.readBytes(new byte[len]);
				}
				break;
			}
		}
	}

	/**
	 * 子参数设置基站数据
	 * 
	 * @param id
	 * @param in
	 */
	private void setLbsData(int id, ByteBuf in) {
		// The array is created lazily, so several LBS sub-parameters in one message append to the
		// same list.
		if (gpsInfo.getLbsData() == null) {
			gpsInfo.setLbsData(new JSONArray());
		}
		JSONObject lbsData = new JSONObject();
		lbsData.put("id", id);
		lbsData.put("len", CoderUtil.getByte(in));
		lbsData.put("version", CoderUtil.getByte(in));
		lbsData.put("frequency", CoderUtil.getInt(in));
		Integer pattern = CoderUtil.getByte(in); // 0-LBS单独定位，1-GPS+LBS定位
		lbsData.put("pattern", pattern);
		lbsData.put("timeCount", CoderUtil.getByte(in));
		lbsData.put("startTime", CoderUtil.getBCDString(in, 3));
		lbsData.put("status", CoderUtil.getByte(in));
		Integer count = CoderUtil.getByte(in);
		lbsData.put("count", count);
		// Each station entry has a fixed 24-byte layout: six 2-byte fields, dbm (1), C1 and C2 (2
		// each), power and minLevel (1 each), tch (2), then ta, rxqsub and rxqfull (1 each).
		if (count > 0) {
			List<LBSMsg> lbsMsgs = new ArrayList<>();
			// Starting from 0, this keeps the strongest reading, so dbm values 20, 35 and 28 give
			// 35. Readings of 0 or less leave it at 0.
			Integer dbm = 0;
			for (int i = 0; i < count; i++) {
				JSONObject json = new JSONObject();
				LBSMsg lbs = new LBSMsg();
				lbs.setMCC(CoderUtil.getShort(in));
				lbs.setMNC(CoderUtil.getShort(in));
				lbs.setLAC(CoderUtil.getShort(in));
				lbs.setCI(CoderUtil.getShort(in));
				lbs.setChannelNum(CoderUtil.getShort(in));
				lbs.setStationNum(CoderUtil.getShort(in));
				lbs.setDbm(CoderUtil.getByte(in));
				if (lbs.getDbm() > dbm) {
					dbm = lbs.getDbm();
				}
				lbs.setC1(CoderUtil.getShort(in));
				lbs.setC2(CoderUtil.getShort(in));
				lbs.setPower(CoderUtil.getByte(in));
				lbs.setMinLevel(CoderUtil.getByte(in));
				lbs.setTch(CoderUtil.getShort(in));
				lbs.setTa(CoderUtil.getByte(in));
				lbs.setRxqsub(CoderUtil.getByte(in));
				lbs.setRxqfull(CoderUtil.getByte(in));
				lbsMsgs.add(lbs);
			}
			lbsData.put("lbsMsgs", lbsMsgs);
			gpsInfo.setSignalStrength(dbm);
			// The type becomes LBS only when at least one station is present; a later WiFi
			// sub-parameter with entries overrides it with LBS_WIFI.
			gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);
		}
		gpsInfo.getLbsData().add(lbsData);
	}

	/**
	 * 子参数设置WIFI数据
	 * 
	 * @param id
	 * @param in
	 */
	private void setWifiData(int id, ByteBuf in) {
		JSONObject wifisData = new JSONObject();
		wifisData.put("id", id);
		wifisData.put("len", CoderUtil.getByte(in));
		wifisData.put("paramVersion", CoderUtil.getByte(in));
		
		// The terminal version is 8 ASCII bytes with surrounding whitespace trimmed, and it is
		// also copied onto gpsInfo.
		String terminalVersion = CoderUtil.getASCIIString(in, 8).trim();
		wifisData.put("terminalVersion", terminalVersion);
		gpsInfo.setTerminalVersion(terminalVersion);

		Integer electricity = CoderUtil.getByte(in);
		gpsInfo.setBatteryElectricity(electricity);
		wifisData.put("electricity", electricity);
		
		wifisData.put("csq", CoderUtil.getByte(in)); // 状态位的信号强度

		Integer count = CoderUtil.getByte(in);
		wifisData.put("count", count);
		if (count > 0) {
			List<WiFiMsg> wiFiMsgs = new ArrayList<>();
			int dbm = 0;
			for (int i = 0; i < count; i++) {
				WiFiMsg wifi = new WiFiMsg();
				// Each WiFi entry is 7 bytes: six MAC bytes, each rendered by getHexString and
				// joined with colons, followed by one RSSI byte.
				wifi.setMac(CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1)
						+ ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1) + ":" + CoderUtil.getHexString(in,1));
				wifi.setRssi(CoderUtil.getByte(in));
				if (dbm < wifi.getRssi()) {
					dbm = wifi.getRssi();
				}
				wiFiMsgs.add(wifi);
				gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_LBS_WIFI);
			}
			wifisData.put("wiFiMsgs", wiFiMsgs);
			// This overwrites any signal strength set by an earlier LBS sub-parameter in the same
			// message.
			gpsInfo.setSignalStrength(dbm);
		}

		if (gpsInfo.getWifisData() == null) {
			gpsInfo.setWifisData(new JSONArray());
		}
		gpsInfo.getWifisData().add(wifisData);
	}

	@Override
	public T808MsgBody getBody() {
		return gpsInfo;
	}
}
