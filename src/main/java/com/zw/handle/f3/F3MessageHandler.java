/*
 * Processes decoded T808 messages from F3 devices on a Netty channel. The sender is resolved from
 * its channel, or registered by mobile number against stored registrations of type "10"; if
 * neither works, the channel is closed. A 0x0001 general ack completes a pending 0x8103 or 0x8202
 * command held in redis under "F3_<mobile>_<id>". The command is deleted there only after a
 * matching success ack. A 0x0200 location report is enriched, turned into alarms, queued to ZMQ
 * and pushed to the web. The 0x8001 reply then flags any still-pending commands, and those are
 * re-sent on the same channel.
 */
package com.zw.handle.f3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.component.RedisHelper;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.DeviceGeAck;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.handle.zmq.FenceZMQQueue;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * F3消息处理服务
 */
@Component
public class F3MessageHandler {

	/**
	 * 日志类
	 */
	private static final Logger log = Logger.getLogger(F3MessageHandler.class);

	/**
	 * LBS/WIFI位置转换服务
	 */
	@Autowired
	private GouldUtil gouldUtil;

	/**
	 * 消息处理服务
	 */
	@Autowired
	private MsgUtil msgUtil;

	/**
	 * redis缓存服务
	 */
	@Autowired
	private RedisCacheUtil redisCacheUtil;

	/**
	 * 上位机消息推送管理服务
	 */
	@Autowired
	private WebClientManager webClientManager;

	/**
	 * 设备连接服务
	 */
	@Autowired
	private DeviceManager deviceManager;

	/**
	 * 设备注册管理服务
	 */
	@Autowired
	private RegisterManager registerManager;

	/**
	 * redis操作服务
	 */
	@Autowired
	private RedisHelper redisHelper;

	/**
	 * 消息队列服务
	 */
	@Autowired
	private ZMQQueue zmqQueue;

	@Autowired
	private FenceZMQQueue fenceZMQQueue;

	/**
	 * 消息处理接口
	 * 
	 * @param ctx
	 *            netty通道上下文对象
	 * @param msg
	 *            待处理的消息
	 */
	public void handle(ChannelHandlerContext ctx, T808Message msg)
			throws Exception {
		T808MsgHead head = msg.getMsgHead();

		Integer msgID = head.getMsgID();

		String mobile = head.getMobile();

		// A channel with no bound device is the first message on that connection, so the device is
		// registered from the message head.
		T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx
				.channel());

		if (device == null) { // 若未存在通道，则查询是否已注册
			// 注册
			device = register(head, ctx);
		}

		// Reached when registration found no stored device, so nothing below can run without a
		// device and vehicle info.
		if (device == null) {
			ctx.channel().close();
			deviceManager.removeByChannel(ctx.channel());
			log.error("[" + mobile + "]未找到设备，关闭连接");
			return;
		}

		switch (msgID) {
		/**
		 * 终端通用应答
		 */
		case 0x0001:
			DeviceGeAck ack = (DeviceGeAck) msg.getMsgBody();

			// A non-zero result is only logged; the cached command stays in redis and is sent
			// again after a later location report.
			if (ack.getResult().intValue() != 0) { // 当返回值不为0时，则消息处理失败
				log.info("返回消息:[" + ack.getAnswerIDACK() + "]消息流水:["
						+ ack.getMsgSNACK() + "]处理结果:[" + ack.getResult() + "]");
				break;
			}

			String key = "";

			// Only acks to 0x8103 and 0x8202 have a cache key; for any other answer ID the key
			// stays empty and the else branch only logs.
			if (ack.getAnswerIDACK().intValue() == 0x8103) {
				key = "F3_" + mobile + "_8103";
			} else if (ack.getAnswerIDACK().intValue() == 0x8202) {
				key = "F3_" + mobile + "_8202";
			}

			T808Message message = null;
			if (!"".equals(key)) {
				// The cached value is a Message wrapper whose data field holds the JSON of the
				// T808Message that was sent.
				String redisStr = redisHelper.get(key, 5);
				if (redisStr != null && !"".equals(redisStr))
					message = JSONObject.parseObject(JSONObject.parseObject(redisStr,
							Message.class).getData().toString(), T808Message.class);
			}
			// This forwards only when a cached command exists and either it has no head or its
			// serial number equals the acked one. A stale ack therefore leaves the newer command
			// cached.
			if(message != null && (message == null
					|| message.getMsgHead() == null
					|| Objects.equals(message.getMsgHead().getMsgSN(), ack.getMsgSNACK()))){
				webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(msg, device),
						device.getDeviceId());
				// 将该条消息在redis中删除
				redisHelper.del(key, 5);
			}else{
				log.info("未找到缓存数据中存在消息:["
						+ ack.getAnswerIDACK() + "]消息流水:["
						+ ack.getMsgSNACK() + "]处理结果:[" + ack.getResult() + "]信息");
			}
			break;
		/**
		 * 处理位置信息
		 */
		case 0x0200:
			// The position is processed before the platform ack, so the ack's pending-command flag
			// reflects the redis state at that moment.
			positionalHandle(msg, device);
			// 终端通用应答
			boolean isCache = common(device, msg.getMsgHead());

			// 需要发送缓存数据，则需要处理
			if (isCache) {
				// Pending commands are written after the 0x8001 reply that flags them with result
				// 0xff.
				getSendCacheMessage(ctx, mobile);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 处理位置信息
	 * 
	 * @param msg
	 *            消息
	 * @param device
	 *            设备信息
	 */
	private void positionalHandle(T808Message msg, T808Device device)
			throws Exception {
		T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();

		// 判断定位状态，是否存在定位信息
		int checkGps = BinaryToDecimalUtil.getDigit(gpsInfo.getStatus().intValue(), 1);

		// Here status is the status field of the first LBS entry, or 0 when no LBS data came with
		// the report; the alarm bits below are read from this value.
		Integer status = gpsInfo.getLbsData() == null ? 0 : gpsInfo.getLbsData().getJSONObject(0)
				.getInteger("status");

		// 判断，是否需要上传LBS或者LBS上传包含WIFI信息，并且LBS是否包含基本数据
		if (checkGps == 0 && gpsInfo.getLbsData() != null
				&& gpsInfo.getLbsData().getJSONObject(0).getInteger("count") > 0) {
			// Bit 5 of the LBS status decides the case: when set, the report is only labelled as
			// GPS; otherwise the LBS/WiFi data is converted to coordinates.
			checkGps = BinaryToDecimalUtil.getDigit(status, 5);
			if (checkGps == 1) {
				gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS); // 设置定位类型
			} else {
				JSONObject body = gouldUtil.LBS_WifiToPosition(device, gpsInfo);
				// Coordinates are overwritten only when the conversion returned both of them, so a
				// failed lookup keeps the reported values.
				if (body.containsKey("latitude") && body.containsKey("longitude")) {
					gpsInfo.setLatitude(body.getDouble("latitude"));
					gpsInfo.setLongitude(body.getDouble("longitude"));
					gpsInfo.setLocationType(body.getInteger("locationType"));
				}
			}
			msg.setMsgBody(gpsInfo);
		}

		// Each set bit of the LBS status adds one code to this set: bit 1 gives 104, bit 6 gives
		// 105, bit 3 gives 106 and bit 4 gives 107.
		Set<String> alarm = new HashSet<String>();

		// 处理扩展区报警数据
		int bit1 = BinaryToDecimalUtil.getDigit(status, 1); // 位移异常报警
		if (bit1 == 1)
			alarm.add("104");

		int bit2 = BinaryToDecimalUtil.getDigit(status, 6);// 剪断报警
		if (bit2 == 1)
			alarm.add("105");

		int bit3 = BinaryToDecimalUtil.getDigit(status, 3);// 无线电报警
		if (bit3 == 1)
			alarm.add("106");

		int bit4 = BinaryToDecimalUtil.getDigit(status, 4);// 汽车主电源欠压报警
		if (bit4 == 1)
			alarm.add("107");

		// 判断设备状态是否小于3，赋值为3，设备处于正常状态
		if (gpsInfo.getStatus() < 3L) {
			// Any status below 3 is raised to 3 before the body is queued or pushed.
			gpsInfo.setStatus(3L);// status赋值
		}

		// 保存设备信息
		StoreDevice storeDevice = msgUtil.getStoreDeviceInfo(device);// map中存储id=》设备
		// The device snapshot is stored under "deviceId_" plus the device ID.
		deviceManager.putDeviceDataMap("deviceId_" + storeDevice.getDeviceId(),
				JSON.toJSONString(storeDevice));

		// 是否存在报警，如果存在，则处理报警信息
		if (!alarm.isEmpty()) {
			// 0xC10 equals the 3088 passed to getMsg below, so the alarm message and its web
			// wrapper use the same ID.
			T808Message message = msgUtil.getT808Message(0xC10,
					msgUtil.locationMsgConvert(gpsInfo, device.getVehicleInfo(),
							alarm), device);

			// 处理报警
			webClientManager.sendAlarmMsgToWeb(
					device.getDeviceId(),
					alarm,
					msgUtil.getMsg(3088, device, message));

			// 检测推送报警的集合
			JSONObject alarmJson = webClientManager.checkPushWebAlarmType(
					device.getDeviceId(), alarm);
			// The alarm sets are written onto the body before it is queued, so the ZMQ message
			// carries them.
			gpsInfo.setAlarmSet(alarmJson.getString("alarmSet"));
			gpsInfo.setPushAlarmSet(alarmJson.getString("pushAlarmSet"));
			msg.setMsgBody(gpsInfo);
		}

		// 入队列
		zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgHead().getMsgID(),
				device.getDeviceId(), msg.getMsgBody()));

		webClientManager.sendOtherMsgToWeb(device.getDeviceId(),
				msgUtil.getMsg(msg, device));

		VehicleInfo vehicleInfo = device.getVehicleInfo();
		// The IMEI is set on the device's vehicle info before the vehicle status is parsed from
		// it.
		vehicleInfo.setDeviceNumber(device.getIMEI());
		// 获得车辆监控信息
		JSONObject jsonObject = redisCacheUtil.parseVehicleStatusInfo(msg,
				device.getVehicleInfo());
		if (jsonObject != null)
			webClientManager.sendStatusMsgToWeb(jsonObject,
					device.getDeviceId());
	}

	/**
	 * 获得发送缓存的消息
	 * 
	 * @param ctx
	 * @param imei
	 */
	private void getSendCacheMessage(ChannelHandlerContext ctx, String imei) {
		// These keys must match the ones handle builds from the mobile number; the caller passes
		// the mobile here.
		String key8103 = "F3_" + imei + "_8103";
		String key8202 = "F3_" + imei + "_8202";

		// 8103各项消息仍需要做应答处理
		boolean falge = redisHelper.isContainsKey(key8103, 5);
		if (falge) {
			Message message = JSONObject.parseObject(
					redisHelper.get(key8103, 5), Message.class);
			T808Message t808Message = JSONObject.parseObject(message.getData()
					.toString(), T808Message.class);
			// Each cached command is sent again unchanged, with its original serial number, and
			// stays in redis until a matching success ack deletes it.
			ctx.writeAndFlush(t808Message);
		}

		// 8202位置追踪消息
		// 8202各项消息仍需要做应答处理
		falge = redisHelper.isContainsKey(key8202, 5);
		if (falge) {
			Message msg = JSONObject.parseObject(
					redisHelper.get(key8202, 5), Message.class);
			T808Message t808Message = JSONObject.parseObject(msg.getData()
					.toString(), T808Message.class);
			ctx.writeAndFlush(t808Message);
		}
	}

	/**
	 * 终端通用应答
	 * 
	 * @param device
	 * @param head
	 */
	private boolean common(T808Device device, T808MsgHead head) {

		boolean isCache = false;

		// 终端信息应答
		PlantGeAck ack = new PlantGeAck();
		// The ack echoes the serial number and ID of the incoming message; its own head below
		// takes the serial number and mobile stored on the device.
		ack.setMsgSNACK(head.getMsgSN()); // 流水号
		ack.setMsgIDACK(head.getMsgID()); // 应答id
		ack.setRegRet(0); // 注册结果

		// 判断是否需要发送缓存消息
		if (checkSendData(head.getMobile())) {
			// 0xff replaces the normal 0 result to tell the device that commands are waiting;
			// handle relies on the returned flag to send them.
			ack.setRegRet(0xff);

			isCache = true;
		}

		// 信息封装
		T808Message message = getT808Msg(0x8001, device.getMsgSn(),
				device.getMobile(), ack);

		// 发送通用应答信息
		device.getChannel().writeAndFlush(message);
		return isCache;
	}

	/**
	 * 获得T808消息
	 * 
	 * @param msgID
	 *            消息ID
	 * @param msgSN
	 *            消息流水号
	 * @param mobile
	 *            电话
	 * @param msgBody
	 *            消息内容
	 * @return
	 */
	private T808Message getT808Msg(Integer msgID, Integer msgSN, String mobile,
			T808MsgBody msgBody) {
		// This builds a bare message from the head fields and body only; no other head field is
		// set here.
		T808MsgHead head = new T808MsgHead();
		head.setMsgID(msgID);
		head.setMsgSN(msgSN);
		head.setMobile(mobile);

		T808Message message = new T808Message();
		message.setMsgHead(head);
		message.setMsgBody(msgBody);
		return message;
	}

	/**
	 * 判断是否含有未处理的消息
	 * 
	 * @param imei
	 * @return
	 */
	private boolean checkSendData(String imei) {
		boolean falge = false;

		// The 0x8103 key is checked first and returns early, so the 0x8202 key is looked up only
		// when no 0x8103 command is pending.
		String key8103 = "F3_" + imei + "_8103";

		// 8103各项消息仍需要做应答处理
		falge = redisHelper.isContainsKey(key8103, 5);
		if (falge) {
			return falge;
		}

		String key8202 = "F3_" + imei + "_8202";

		// 8202位置追踪消息
		falge = redisHelper.isContainsKey(key8202, 5);

		return falge;
	}

	/**
	 * 终端注册
	 * 
	 * @param head
	 * @param ctx
	 * @return
	 * @throws InterruptedException
	 */
	private T808Device register(T808MsgHead head, ChannelHandlerContext ctx)
			throws InterruptedException {
		/** 获得到设备手机号 */
		String mobile = head.getMobile();

		// The new device starts with type "F3-STANDBY" and is bound to this channel; registration
		// data is copied onto it only when found.
		T808Device device = new T808Device();
		device.setType("F3-STANDBY");
		device.setMobile(mobile);
		device.setChannel(ctx.channel());

		// Any previous device mapping for this channel is dropped before the lookup, so a failed
		// registration leaves the channel unbound.
		deviceManager.removeByChannel(ctx.channel());

		T808Device registerDevice = (T808Device) registerManager
				.getRegisteredDevice(mobile, "10");

		// An unknown mobile is passed to the unregistered-device check and null is returned, which
		// makes handle close the channel.
		if (registerDevice == null) {
			registerManager.checkUnregisteredDevice(device, mobile, "10");
			return null;
		}

		// Only the IMEI, vehicle info and device ID are copied from the registration record; the
		// device is then stored under its mobile number.
		device.setDeviceType("10");
		device.setIMEI(registerDevice.getIMEI());
		device.setVehicleInfo(registerDevice.getVehicleInfo());
		device.setDeviceId(registerDevice.getDeviceId());
		deviceManager.put(device, mobile);
		return device;
	}
}
