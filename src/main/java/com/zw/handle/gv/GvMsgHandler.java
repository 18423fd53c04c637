/*
 * Processes Gv messages that arrive as JSON objects. Each raw message is wrapped into a desc/data
 * envelope. The device is bound to the channel on its first message with a device number, using
 * registrations of type "2", and the channel is closed if none is found. Alarm, GPS and LBS
 * message IDs are turned into one JSON message per position. The last of these is pushed to the
 * web, and every one is queued to ZMQ and parsed into vehicle status. Message 4216 is treated as a
 * heartbeat: it does not refresh the device's last-activity time but may mark the vehicle as not
 * located. An ack is then written for heads that need one.
 */
package com.zw.handle.gv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.db.LBSInfo;
import com.zw.domain.device.gv.GvDevice;
import com.zw.domain.msg.gv.GvLocationMsg;
import com.zw.domain.msg.gv.GvLocationMsgBody;
import com.zw.domain.msg.gv.body.AlarmConfiguration;
import com.zw.domain.msg.gv.body.GpsGvLBS;
import com.zw.domain.msg.gv.body.GpsGvPosition;
import com.zw.domain.msg.gv.body.GvGpsInfo;
import com.zw.domain.msg.gv.body.GvLBSInfo;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.protocol.gv.coder.encoder.HeartbeatInformationSACK;
import com.zw.protocol.gv.coder.util.HexUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.MathUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 移为消息处理服务
 */
@Component
public class GvMsgHandler {

	/**
	 * 日志类
	 */
	private static final Logger log = Logger.getLogger(GvMsgHandler.class);

	/**
	 * 消息处理类
	 */
	@Autowired
	private MsgUtil msgUtil;

	/**
	 * LBS位置转换服务
	 */
	@Autowired
	private GouldUtil gouldUtil;

	/**
	 * redis缓存服务
	 */
	@Autowired
	private RedisCacheUtil redisCacheUtil;

	/**
	 * 上位机通道管理服务
	 */
	@Autowired
	private WebClientManager webClientManager;

	/**
	 * 设备连接管理服务
	 */
	@Autowired
	private DeviceManager deviceManager;

	/**
	 * 注册管理服务
	 */
	@Autowired
	private RegisterManager registerManager;

	/**
	 * zmq队列
	 */
	@Autowired
	private ZMQQueue zmqQueue;

	/**
	 * Silence limit in seconds; a heartbeat arriving longer than this after the last non-heartbeat
	 * message triggers the no-location status update.
	 */
	@Value("${heartTimeSeconds}")
	private Integer heartTimeSeconds;

	/**
	 * 消息控制器
	 * 
	 * @param ctx
	 * @param msg
	 * @throws Exception
	 */
	public void handle(ChannelHandlerContext ctx, Object msg) throws Exception {
		// 转换消息
		JSONObject rMsg = getJsonResult(msg);
		log.info("移为-服务器接收到消息：" + rMsg);

		// The desc and data objects come from the envelope that getJsonResult builds, not from the
		// raw message.
		JSONObject desc = rMsg.getJSONObject("desc");
		Integer msgID = desc.getInteger("msgID");
		String IMEI = desc.getString("deviceNo");

		GvDevice device = (GvDevice) deviceManager.getDeviceByChannel(ctx
				.channel());

		String vehicleId = "";
		// The device number comes from the uniqueID of the raw parm object; binding happens once
		// per channel, and later messages reuse the stored device.
		if (device == null && IMEI != null && !"".equals(IMEI)) {
			device = new GvDevice();
			device.setDeviceNumber(IMEI);
			device.setAddress(ctx.channel().remoteAddress().toString());
			device.setChannel(ctx.channel());

			// 查询该设备
			GvDevice registerDevice = (GvDevice) registerManager
					.getRegisteredDevice(IMEI, "2");

			// An unknown device gets its channel closed before the unregistered-device check, and
			// the method returns without sending an ack.
			if (registerDevice == null) {
				ctx.channel().close();
				log.info("[" + IMEI + "]未找到设备信息.");
				registerManager.checkUnregisteredDevice(device, IMEI, "2");
				return;
			}
			device.setDeviceType("2");
			device.setVehicleInfo(registerDevice.getVehicleInfo());
			device.setDeviceId(registerDevice.getDeviceId());
			deviceManager.put(device, device.getDeviceNumber());
		}

		// The device ID is added to desc, so every message built below carries it.
		vehicleId = device.getVehicleInfo().getId();
		desc.put("deviceId", device.getDeviceId());

		JSONObject data = rMsg.getJSONObject("data");
		List<JSONObject> positions;

		// All three groups of IDs become a list of position messages and then share
		// handlePosition. The alarm-configuration group passes status "0", and the GPS group
		// passes the reported device status.
		switch (msgID) {
		case 4147:
		case 4148:
		case 4149:
		case 4150:
		case 4151:
		case 4152:
		case 4153:
		case 4160:
		case 4161:
		case 4162:
			AlarmConfiguration configuration = (AlarmConfiguration) data
					.getObject("msgBody", AlarmConfiguration.class);
			positions = getLocation(rMsg, configuration.getPositions(),
					configuration.getMileage(), configuration.getCsqrssi(),
					vehicleId, device.getDeviceNumber(), "0");
			// With three positions the list has size 3, so get(2) picks the last position as the
			// message pushed to the web.
			rMsg = positions.get(positions.size() - 1);
			handlePosition(positions, rMsg, device);
			break;

		case 4163:
		case 4164:
		case 4166:
		case 4197:
		case 4212:
		case 4387:
		case 4388:

			GvGpsInfo gpsInfo = (GvGpsInfo) data.getObject("msgBody",
					GvGpsInfo.class);
			positions = getLocation(rMsg, gpsInfo.getPositions(),
					gpsInfo.getMileage(), gpsInfo.getCsqrssi(), vehicleId,
					device.getDeviceNumber(), gpsInfo.getDeviceStatus());
			rMsg = positions.get(positions.size() - 1);
			handlePosition(positions, rMsg, device);
			break;
		case 4210:
		case 4357:

			GvLBSInfo gvLBSInfo = (GvLBSInfo) data.getObject("msgBody",
					GvLBSInfo.class);

			// LBS-only messages always yield a single position, so get(0) is the last one.
			positions = getLocation(rMsg, gvLBSInfo, vehicleId,
					device.getDeviceNumber());
			rMsg = positions.get(positions.size() - 1);
			handlePosition(positions, rMsg, device);
			break;
		default:
			break;
		}

		// 不是心跳包，就跟新最后的时间
		if (msgID != 4216 && device != null) {
			// Any non-heartbeat message from a bound device refreshes the last-activity time that
			// the heartbeat branch measures against.
			device.setLastTime(System.currentTimeMillis());
		} else {

			if (device != null) {
				try {
					Long lastTime = device.getLastTime();
					Long time = System.currentTimeMillis() - lastTime;

					// With heartTimeSeconds at 180, a heartbeat arriving more than 180000 ms after
					// the last other message sends the no-location status to the web. Any
					// exception in this check is dropped, so the ack below is still sent.
					if (time > heartTimeSeconds * 1000) {
						JSONObject info = redisCacheUtil
								.updateHeartNoLocate(device.getVehicleInfo(),
										"2");

						if (info != null) {
							webClientManager.sendStatusMsgToWeb(info,
									device.getDeviceId());
						}
					}
				} catch (Exception e) {
				}
			}
		}

		// The ack is built from the raw message received, not from the envelope, because it needs
		// the original head.
		JSONObject ackMsg = BuildMessage((JSONObject) msg);
		if (null != ackMsg) {
			ctx.writeAndFlush(ackMsg);
		}
	}

	/**
	 * 生成应答消息
	 * 
	 * @param message
	 * @return
	 */
	public JSONObject BuildMessage(JSONObject message) {
		// Only the "+ACK:GTHBD" head gets a reply; every other head returns null and handle writes
		// nothing.
		String msgID = message.getString("head");
		switch (msgID) {
		case "+ACK:GTHBD":
			HeartbeatInformationSACK heartbeatInformationSACK = new HeartbeatInformationSACK();
			return heartbeatInformationSACK.onBuild(message);

		}

		return null;
	}

	/**
	 * 获得位置消息
	 * 
	 * @param msg
	 * @param gpsInfo
	 * @param vehicleId
	 * @param deviceNumber
	 * @return
	 */
	private List<JSONObject> getLocation(JSONObject msg, GvLBSInfo gpsInfo,
			String vehicleId, String deviceNumber) {

		List<JSONObject> list = new ArrayList<JSONObject>();

		GvLocationMsgBody pb = new GvLocationMsgBody();

		// Altitude, alarm and direction get fixed defaults because an LBS-only message has none of
		// them.
		pb.setAltitude("0");
		pb.setAlarm("0");
		pb.setDirection("");

		JSONObject json = LBSToPosition(deviceNumber, gpsInfo.getLbs(),
				gpsInfo.getCsqrssi());

		// When no cell has a country code, the conversion returns null and latitude and longitude
		// stay unset.
		if (json != null) {
			Double latitude = MathUtil.formatLatLonDouble(json
					.getDouble("latitude"));
			Double longitude = MathUtil.formatLatLonDouble(json
					.getDouble("longitude"));

			pb.setLatitude(latitude.toString());
			pb.setLongitude(longitude.toString());

			pb.setOriginalLatitude(latitude.toString());
			pb.setOriginalLongitude(longitude.toString());
		}

		pb.setMileage("0.0");
		pb.setSpeed("0.0");

		// The upload time is the server's current time, while the time field keeps the device's
		// send time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		pb.setUploadTime(sdf.format(new Date()));
		pb.setTime(gpsInfo.getSendTime());
		pb.setStatus("0");
		pb.setVehicleId(vehicleId);
		pb.setUniqueID(gpsInfo.getUniqueID());
		pb.setLocationType(ConstantUtil.LOCATION_TYPE_LBS.toString());

		// This replaces msgBody inside the caller's message, so the returned single entry is the
		// same object that was passed in.
		msg.getJSONObject("data").put("msgBody", pb);

		list.add(msg);
		return list;
	}

	/**
	 * LBS转换位置信息
	 * 
	 * @param deviceNumber
	 * @param lbsList
	 * @param csqrssi
	 * @return
	 */
	private JSONObject LBSToPosition(String deviceNumber,
			List<GpsGvLBS> lbsList, String csqrssi) {
		List<LBSInfo> lbsInfos = new ArrayList<LBSInfo>();
		for (GpsGvLBS lbs : lbsList) {

			// Cells without a country code are skipped; the other cell fields are converted by
			// HexUtil, while the country code is parsed as a decimal integer.
			if (lbs.getMcc() == null || "".equals(lbs.getMcc())) {
				continue;
			}

			LBSInfo info = new LBSInfo();

			info.setCountryCode(Integer.valueOf(lbs.getMcc()));
			info.setMnc(HexUtil.HexToInt(lbs.getMnc()));
			info.setAreaCode(HexUtil.HexToInt(lbs.getLac()));
			info.setCellId(HexUtil.HexToInt(lbs.getCellid()));

			// The same csqrssi signal value is applied to every cell in the list.
			if (csqrssi != null && !"".equals(csqrssi)) {
				info.setSignalStrength(HexUtil.HexToInt(csqrssi));
			}
			lbsInfos.add(info);
		}

		// When no usable cell remains, null is returned without calling the conversion service.
		if (lbsInfos.size() == 0) {
			return null;
		}
		JSONObject result = gouldUtil.LBSToPosition(deviceNumber, lbsInfos);

		// The result is marked as an LBS location so that callers can tell it apart from GPS
		// coordinates.
		result.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);
		return result;
	}

	/**
	 * 处理位置信息
	 * 
	 * @param positions
	 * @param msg
	 * @param device
	 */
	private void handlePosition(List<JSONObject> positions, JSONObject msg,
			GvDevice device) throws Exception {

		// The pushed message has its msgID rewritten to 4163, whatever the incoming ID was.
		msg.getJSONObject("desc").put("msgID", 4163);

		webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msg);

		// Every position is queued, but only the last one, passed in as msg, was pushed to the web
		// above.
		for (JSONObject body : positions) {

			zmqQueue.sendMsg(msgUtil.getZMQMessageth(4163,
							device.getVehicleInfo(), body.getJSONObject("data")
									.getJSONObject("msgBody")));

			// The JSON is re-parsed into a typed location message, which is the form the status
			// parser takes.
			GvLocationMsg<GvLocationMsgBody> locationMessage = JSON
					.parseObject(body.toJSONString(),
							new TypeReference<GvLocationMsg<GvLocationMsgBody>>() {
							});

			JSONObject jsonObject = null;

			if (device != null) {
				jsonObject = redisCacheUtil.parseVehicleStatusInfo(
						locationMessage, device.getVehicleInfo());
			}

			if (jsonObject != null) {
				webClientManager.sendStatusMsgToWeb(jsonObject,
						device.getDeviceId());
			}
		}
	}

	/**
	 * 获得位置信息
	 * 
	 * @param msg
	 * @param positions
	 * @param mileage
	 * @param csqrssi
	 * @param vehicleId
	 * @param deviceNumber
	 * @param deviceStatus
	 * @return
	 */
	private List<JSONObject> getLocation(JSONObject msg,
			List<GpsGvPosition> positions, String mileage, String csqrssi,
			String vehicleId, String deviceNumber, String deviceStatus) {

		List<JSONObject> list = new ArrayList<JSONObject>();

		for (GpsGvPosition p : positions) {

			// The position object itself is used as the body and is modified in place.
			GvLocationMsgBody pb = p;
			pb.setAlarm("0");

			// An accuracy of "0" switches to the LBS fallback; when that fallback returns nothing,
			// the reported coordinates are kept.
			if (p.getGpsAccuracy().equals("0")) {
				JSONObject json = LBSToPosition(deviceNumber, p.getLbsList(),
						csqrssi);
				if (json != null) {
					Double latitude = json.getDouble("latitude");
					Double longitude = json.getDouble("longitude");
					pb.setLatitude(latitude.toString());
					pb.setLongitude(longitude.toString());
					pb.setLocationType(ConstantUtil.LOCATION_TYPE_LBS
							.toString());
					pb.setOriginalLatitude(latitude.toString());
					pb.setOriginalLongitude(longitude.toString());
				}
			}

			if (mileage != null && !"".equals(mileage)) {

				Double mailageDouble = Double.parseDouble(mileage);
				pb.setMileage(MathUtil.formatDouble(mailageDouble, 3)
						.toString());
			}

			// A missing or empty speed is recorded as 0.0.
			Double speed = 0.0;
			if (p.getSpeed() != null && !"".equals(p.getSpeed())) {
				speed = Double.parseDouble(p.getSpeed());
			}
			pb.setSpeed(MathUtil.formatDouble(speed, 3).toString());
			pb.setStatus(deviceStatus);
			pb.setVehicleId(vehicleId);

			// The message and its data object are cloned before msgBody is replaced, so each list
			// entry keeps its own position and is not overwritten by the next one.
			msg = (JSONObject) msg.clone(); // 每个位置一条消息
			msg.put("data", msg.getJSONObject("data").clone());
			msg.getJSONObject("data").put("msgBody", pb);

			list.add(msg);
		}
		return list;
	}

	/**
	 * 转换消息
	 * 
	 * @param o
	 * @return
	 */
	public JSONObject getJsonResult(Object o) {
		// The raw message must contain msgID, head and a parm object whose uniqueID identifies the
		// device.
		int msgID = ((JSONObject) o).getInteger("msgID");
		JSONObject json = ((JSONObject) o).getJSONObject("parm");

		String topic = json.getString("uniqueID");
		String head = ((JSONObject) o).getString("head");

		JSONObject msg = new JSONObject();
		JSONObject desc = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject msghead = new JSONObject();

		msghead.put("head", head);

		// The result has this shape: desc holds msgID, type "GV", deviceNo and sysTime, and data
		// holds msgHead with the raw head and msgBody with the raw parm.
		desc.put("msgID", msgID);
		desc.put("type", "GV");
		desc.put("deviceNo", topic);
		desc.put("sysTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		data.put("msgHead", msghead);
		data.put("msgBody", json);

		msg.put("desc", desc);
		msg.put("data", data);

		return msg;
	}

}
