/*
 * Resolves a device's position by posting its cell-tower and/or WiFi readings as a UTF-8 form to a
 * configured location service and reading back a coordinate pair. The device-level
 * LBS_WifiToPosition unpacks a GPS record into LBSInfo and WifiInfo lists. It then takes the
 * cell-only path or the cell-plus-WiFi path, depending on whether any WiFi reading was found. Each
 * path builds an LBSInterfaceRequest, flattens it into name/value pairs, sends it through
 * HttpConnection and parses "result.location" from the JSON reply. The injected key and url fields
 * are read on every request, and a missing location yields latitude and longitude of 0.
 */
package com.zw.gould;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.db.LBSInfo;
import com.zw.domain.db.LBSInterfaceRequest;
import com.zw.domain.db.WifiInfo;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.protocol.util.ConstantUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class GouldUtil {
	private static final Logger log = Logger.getLogger(GouldUtil.class);

	/**
	 * Sent as the "key" form parameter by both parameter builders, which read this field rather
	 * than the key stored on the request.
	 */
	@Value("${gould.map.key}")
	private String key;

	/**
	 * Endpoint for every HttpConnection created here; each call opens a new connection object.
	 */
	@Value("${gould.map.url}")
	private String url;

	/**
	 * Cell-only lookup; a null or empty list returns 0/0 without any network call, which also
	 * keeps getLBSInterfaceRequest from reading index 0 of an empty list.
	 */
	public JSONObject LBSToPosition(String imei, List<LBSInfo> lbsInfos) {
		if (lbsInfos == null || lbsInfos.isEmpty()) {
			JSONObject emptyInfo = new JSONObject();
			emptyInfo.put("latitude", 0);
			emptyInfo.put("longitude", 0);
			return emptyInfo;
		}
		HttpConnection connection = new HttpConnection(url);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(getLBSParams(getLBSInterfaceRequest(imei, lbsInfos)), "utf-8");
		} catch (UnsupportedEncodingException e) {
			log.error(e.getMessage());
		}
		String resp = connection.request(entity);
		log.info("LBS基站经纬度：" + resp);
		JSONObject lbsJson = JSONObject.parseObject(resp);
		JSONObject jsonObject = lbsJson.getJSONObject("result");
		// Stays null when the reply has no "result" object, which sends the method to the 0/0
		// fallback.
		String location = jsonObject == null ? null : jsonObject.getString("location");
		Double latitude;
		Double longitude;
		JSONObject baseInfo = new JSONObject();
		if (location != null) {
			// The service's location text is "longitude,latitude", so index 1 is latitude; e.g.
			// "116.40,39.90" gives latitude 39.90 and longitude 116.40.
			latitude = Double.valueOf(location.split(",")[1]);
			longitude = Double.valueOf(location.split(",")[0]);
			baseInfo.put("latitude", latitude);
			baseInfo.put("longitude", longitude);
		} else {
			// The fallback stores Integer 0, not Double, so callers see a different numeric type
			// than on success.
			baseInfo.put("latitude", 0);
			baseInfo.put("longitude", 0);
		}
		return baseInfo;
	}

	/**
	 * LBS_Wifi定位
	 *
	 * @param imei
	 * @param lbsInfos
	 * @param wifiInfos
	 * @return
	 */
	public JSONObject LBS_WifiToPosition(String imei, List<LBSInfo> lbsInfos, List<WifiInfo> wifiInfos) {
		// Same request/parse flow as LBSToPosition, but the request carries WiFi MACs as well as
		// any cells, and there is no empty-input guard here.
		HttpConnection connection = new HttpConnection(url);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(getLBSParams(getLBS_WifiInterfaceRequest(imei, lbsInfos, wifiInfos)), "utf-8");
		} catch (UnsupportedEncodingException e) {
			log.error(e.getMessage());
		}
		String resp = connection.request(entity);
		log.info("LBS+Wifi基站经纬度：" + resp);
		JSONObject lbsJson = JSONObject.parseObject(resp);
		JSONObject jsonObject = lbsJson.getJSONObject("result");
		String location = jsonObject == null ? null : jsonObject.getString("location");
		Double latitude;
		Double longitude;
		JSONObject baseInfo = new JSONObject();
		if (location != null) {
			latitude = Double.valueOf(location.split(",")[1]);
			longitude = Double.valueOf(location.split(",")[0]);
			baseInfo.put("latitude", latitude);
			baseInfo.put("longitude", longitude);
		} else {
			baseInfo.put("latitude", 0);
			baseInfo.put("longitude", 0);
		}
		return baseInfo;
	}

	/**
	 * 构造LBS+Wifi定位请求参数
	 *
	 * @param imei
	 * @param lbsInfos
	 * @param wifiInfos
	 * @return
	 */
	private LBSInterfaceRequest getLBS_WifiInterfaceRequest(String imei,
															List<LBSInfo> lbsInfos, List<WifiInfo> wifiInfos) {
		LBSInterfaceRequest request = new LBSInterfaceRequest();
		// Returns null when there is no WiFi reading; the device-level caller only takes this path
		// when at least one WiFi entry exists.
		if (wifiInfos == null || wifiInfos.size() == 0) {
			return null;
		}
		// The first cell is treated as the currently connected cell ("bts"); the rest become
		// nearby cells.
		LBSInfo info = (lbsInfos != null && !lbsInfos.isEmpty()) ? lbsInfos.get(0) : null;
		request.setKey(key); // 设置密钥
		request.setImei(imei); // 设置IMEI编号
		String vicinityInfo = "";
		if (lbsInfos != null && !lbsInfos.isEmpty()) {
			// Access type 0 marks a request with cell data; 1 (else branch) marks WiFi only, and
			// then no bts/nearbts are set beyond an empty nearby string.
			request.setAccessWay(0);
			// 是否为CDMA基站
			request.setIsCdma(0);
			List<LBSInfo> nearbyLBSList = new ArrayList<LBSInfo>();
			int index = 1;
			// With a single cell the loop starts at 0, so that cell is both the connected and the
			// only nearby cell; with 3 cells, nearbts is cell1|cell2.
			if (lbsInfos.size() == 1) {
				index = 0;
			}
			for (int i = index; i < lbsInfos.size(); i++) {
				LBSInfo lm = lbsInfos.get(i);
				nearbyLBSList.add(lm);
			}
			// 设置附网络信息
			request.setAccessInfo(info.toString());
			if (!nearbyLBSList.isEmpty()) {
				for (LBSInfo i : nearbyLBSList) {
					vicinityInfo += i.toString() + "|";
				}
				// Drops the trailing "|" left by the join loop.
				vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length() - 1);
			}
		} else {
			request.setAccessWay(1);
		}
		String wifiInfo = "";
		if (wifiInfos != null && !wifiInfos.isEmpty()) {
			for (WifiInfo i : wifiInfos) {
				// Each entry becomes "mac,-rssi|", prefixing the RSSI with a minus sign; mac "aa",
				// rssi 60 gives "aa,-60|".
				wifiInfo += i.getMac() + ",-" + i.getRssi() + "|";
			}
		}
		// Removes the final "|"; the earlier return guarantees the string is non-empty here.
		wifiInfo = wifiInfo.substring(0, wifiInfo.length() - 1);
		vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length());
		request.setWifiMacInfo(wifiInfo);
		request.setVicinityInfo(vicinityInfo);
		return request;
	}

	/**
	 * Wifi定位
	 *
	 * @param imei
	 * @param wifiInfos
	 * @return
	 */
	public JSONObject WifiToPosition(String imei, List<WifiInfo> wifiInfos) {
		// WiFi-only lookup; parameters come from getWIfiParams, so no cdma flag is sent and macs
		// is always present.
		HttpConnection connection = new HttpConnection(url);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(getWIfiParams(getWifiInterfaceRequest(imei, wifiInfos)), "utf-8");
		} catch (UnsupportedEncodingException e) {
			log.error(e.getMessage());
		}
		String resp = connection.request(entity);
		log.info("WIFI基站经纬度：" + resp);
		JSONObject lbsJson = JSONObject.parseObject(resp);
		JSONObject jsonObject = lbsJson.getJSONObject("result");
		String location = jsonObject == null ? null : jsonObject.getString("location");
		Double latitude;
		Double longitude;
		JSONObject baseInfo = new JSONObject();
		if (location != null) {
			latitude = Double.valueOf(location.split(",")[1]);
			longitude = Double.valueOf(location.split(",")[0]);
			baseInfo.put("latitude", latitude);
			baseInfo.put("longitude", longitude);
		} else {
			baseInfo.put("latitude", 0);
			baseInfo.put("longitude", 0);
		}
		return baseInfo;
	}

	/**
	 * 构造LBS定位请求参数
	 *
	 * @param request
	 * @return
	 */
	private List<NameValuePair> getLBSParams(LBSInterfaceRequest request) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("accesstype", String.valueOf(request.getAccessWay())));
		params.add(new BasicNameValuePair("imei", request.getImei()));
		// "macs" is added only when a non-empty MAC string was built, so cell-only requests omit
		// it entirely.
		if (request.getWifiMacInfo() != null && !"".equals(request.getWifiMacInfo())) {
			params.add(new BasicNameValuePair("macs", request.getWifiMacInfo()));
		}
		params.add(new BasicNameValuePair("cdma", request.getIsCdma() + ""));
		// "network" and "output" carry whatever the request holds; none of the request builders
		// here set them.
		params.add(new BasicNameValuePair("network", request.getWirelessType()));
		params.add(new BasicNameValuePair("bts", request.getAccessInfo()));
		params.add(new BasicNameValuePair("nearbts", request.getVicinityInfo()));
		params.add(new BasicNameValuePair("output", request.getFormatType()));
		return params;
	}

	/**
	 * 构造Wifi定位请求参数
	 *
	 * @param request
	 * @return
	 */
	private List<NameValuePair> getWIfiParams(LBSInterfaceRequest request) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("accesstype", String.valueOf(request.getAccessWay())));
		params.add(new BasicNameValuePair("imei", request.getImei()));
		// Unlike getLBSParams, "macs" is sent unconditionally and there is no "cdma" pair.
		params.add(new BasicNameValuePair("macs", request.getWifiMacInfo()));
		params.add(new BasicNameValuePair("network", request.getWirelessType()));
		params.add(new BasicNameValuePair("bts", request.getAccessInfo()));
		params.add(new BasicNameValuePair("nearbts", request.getVicinityInfo()));
		params.add(new BasicNameValuePair("output", request.getFormatType()));
		return params;
	}

	/**
	 * 构建Wifi请求参数
	 *
	 * @param imei
	 * @param wifiInfos
	 * @return
	 */
	private LBSInterfaceRequest getWifiInterfaceRequest(String imei, List<WifiInfo> wifiInfos) {
		LBSInterfaceRequest request = new LBSInterfaceRequest();
		request.setKey(key); // 设置密钥
		// Access type 1 marks a WiFi-only request; no connected or nearby cell values are set.
		request.setAccessWay(1);
		request.setImei(imei); // 设置IMEI编号
		String vicinityInfo = "";
		// wifiInfos must be non-null and non-empty: an empty list leaves "" and the substring(0,
		// -1) below throws.
		for (WifiInfo i : wifiInfos) {
			vicinityInfo += i.getMac() + ",-" + i.getRssi() + "|";
		}
		vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length() - 1);
		request.setWifiMacInfo(vicinityInfo);
		return request;
	}

	/**
	 * 构造LBS定位请求参数
	 *
	 * @param imei
	 * @param lbsInfos
	 * @return
	 */
	private LBSInterfaceRequest getLBSInterfaceRequest(String imei, List<LBSInfo> lbsInfos) {
		// Caller must pass a non-empty list; LBSToPosition checks this before calling.
		LBSInfo info = lbsInfos.get(0);
		List<LBSInfo> nearbyLBSList = new ArrayList<LBSInfo>();
		int index = 1;
		// Same split as the WiFi variant: one cell is reused as its own nearby cell, otherwise
		// entries 1..n-1 are the nearby cells.
		if (lbsInfos.size() == 1) {
			index = 0;
		}
		for (int i = index; i < lbsInfos.size(); i++) {
			LBSInfo lm = lbsInfos.get(i);
			nearbyLBSList.add(lm);
		}
		LBSInterfaceRequest request = new LBSInterfaceRequest();
		request.setKey(key); // 设置密钥
		request.setAccessWay(0);
		request.setImei(imei); // 设置IMEI编号
		// 是否为CDMA基站
		request.setIsCdma(0);
		// The connected cell's toString text is sent as "bts"; its format is whatever LBSInfo
		// produces.
		request.setAccessInfo(info.toString());
		String vicinityInfo = "";
		if (!nearbyLBSList.isEmpty()) {
			for (LBSInfo i : nearbyLBSList) {
				vicinityInfo += i.toString() + "|";
			}
			vicinityInfo = vicinityInfo.substring(0, vicinityInfo.length() - 1);
		}
		request.setVicinityInfo(vicinityInfo);
		return request;
	}

	/**
	 * Device-level entry point: converts the first LBS and WiFi blocks of the GPS record, then
	 * tags the result with the location type actually used.
	 */
	public JSONObject LBS_WifiToPosition(
			T808Device device,
			T808GpsInfo gpsInfo) {
		List<WifiInfo> wifiInfos = new ArrayList<>();
		List<LBSInfo> lbsInfos = new ArrayList<>();
		// Only the first element of the LBS data array is read, and only if it holds a "lbsMsgs"
		// key; the JSON round trip turns that value into a JSONArray.
		if (gpsInfo.getLbsData() != null && !gpsInfo.getLbsData().isEmpty() && gpsInfo.getLbsData().getJSONObject(0).containsKey("lbsMsgs")) {
			JSONArray lbsMsgs = JSONArray.parseArray(JSON.toJSONString(gpsInfo.getLbsData().getJSONObject(0).get("lbsMsgs")));
			if (lbsMsgs != null && !lbsMsgs.isEmpty()) {
				// Message 0 is always added first as the connected cell.
				LBSMsg lm = JSONObject.parseObject(lbsMsgs.getString(0), LBSMsg.class);
				LBSInfo nearby = new LBSInfo();
				nearby.setCountryCode(lm.getMCC());
				nearby.setMnc(lm.getMNC());
				nearby.setAreaCode(lm.getLAC());
				nearby.setCellId(lm.getCI());
				nearby.setSignalStrength(lm.getDbm());
				lbsInfos.add(nearby);

				int index = 1;
				// With one message the loop restarts at 0, so the same cell is added twice ([c0,
				// c0]); the request builder then uses c0 as bts and c0 as nearbts.
				if (lbsMsgs.size() == 1) {
					index = 0;
				}
				for (int i = index; i < lbsMsgs.size(); i++) {
					lm = JSONObject.parseObject(lbsMsgs.getString(i), LBSMsg.class);
					nearby = new LBSInfo();
					nearby.setCountryCode(lm.getMCC());
					nearby.setMnc(lm.getMNC());
					nearby.setAreaCode(lm.getLAC());
					nearby.setCellId(lm.getCI());
					nearby.setSignalStrength(lm.getDbm());
					lbsInfos.add(nearby);
				}
			}
		}
		// WiFi entries come only from the first element's "wiFiMsgs"; each message is copied into
		// a WifiInfo with its MAC and RSSI.
		if (gpsInfo.getWifisData() != null && !gpsInfo.getWifisData().isEmpty() && gpsInfo.getWifisData().getJSONObject(0).containsKey("wiFiMsgs")) {
			JSONArray wiFiMsgs = JSONArray.parseArray(JSON.toJSONString(gpsInfo.getWifisData().getJSONObject(0).get("wiFiMsgs")));
			for (Object object : wiFiMsgs) {
				WifiInfo wifiInfo = new WifiInfo();
				WiFiMsg wiFiMsg = JSONObject.parseObject(JSON.toJSONString(object), WiFiMsg.class);
				wifiInfo.setMac(wiFiMsg.getMac());
				wifiInfo.setRssi(wiFiMsg.getRssi());
				wifiInfos.add(wifiInfo);
			}
		}
		JSONObject position = null;
		// No WiFi reading means a cell-only lookup, which returns 0/0 when the cell list is also
		// empty.
		if (wifiInfos.size() == 0) {
			position = this.LBSToPosition(device.getIMEI(), lbsInfos);
			position.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);
		} else {
			position = this.LBS_WifiToPosition(device.getIMEI(), lbsInfos, wifiInfos);
			position.put("locationType", ConstantUtil.LOCATION_TYPE_LBS_WIFI);
		}
		return position;
	}
}
