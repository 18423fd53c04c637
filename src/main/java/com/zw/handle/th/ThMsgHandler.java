/*
 * Handles decoded messages from TH devices on a Netty channel. A login message (ID 0x3001) is
 * looked up among registered devices of type "3" and, if found, binds a ThDevice to the channel in
 * DeviceManager. Any message is then accepted only if its channel is bound to a ThDevice;
 * otherwise the binding is removed and the connection closed. Location messages (ID 0x3060) get a
 * descriptor and are sent to web clients, the ZMQ queue and the Redis vehicle status, in that
 * order.
 */
package com.zw.handle.th;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.device.th.ThDevice;
import com.zw.domain.msg.th.THMsg;
import com.zw.domain.msg.th.THMsgDesc;
import com.zw.domain.msg.th.ThLocationMessage;
import com.zw.domain.msg.th.ThLocationMessageBody;
import com.zw.domain.msg.th.body.ThLocation;
import com.zw.domain.msg.th.body.ThLogin;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ThMsgHandler {

	private static final Logger log = Logger.getLogger(ThMsgHandler.class);

	@Autowired
	private MsgUtil msgUtil;
	@Autowired
	private RedisCacheUtil redisCacheUtil;
	@Autowired
	private WebClientManager webClientManager;
	@Autowired
	private ZMQQueue zmqQueue;
	@Autowired
	private RegisterManager registerManager;
	@Autowired
	private DeviceManager deviceManager;

	public void channelRead(final ChannelHandlerContext ctx, Object msg)
			throws Exception {
		THMsg rMsg = (THMsg) msg;
		// Login runs before the channel lookup, so a successful login message finds its own device
		// already bound and is not rejected.
		if (rMsg.getMsgID() == 0x3001) {
			login((ThLogin) rMsg.getBody(), ctx);
		}
		Object obj = deviceManager.getDeviceByChannel(ctx.channel());

		// A channel with no binding, or bound to a device of another class, goes to the else
		// branch and is closed.
		if (obj != null && obj instanceof ThDevice) {
			ThDevice device = (ThDevice) obj;
			if (device == null) {
				deviceManager.removeByChannel(ctx.channel());
				ctx.channel().close();
				log.info("天禾未找到设备绑定信息，非法设备或消息非法，关闭连接");
				return;
			}

			if (rMsg.getMsgID() == 0x3060) {
				ThLocation location = (ThLocation) ((THMsg) msg).getBody();

				// The system time comes from the device's upload time and the topic from the
				// device number. Each message gets a fresh random UUID.
				THMsgDesc desc = new THMsgDesc();
				desc.setMsgID(0x3060);
				desc.setDeviceId(device.getDeviceId());
				desc.setSysTime(location.getUploadTime());
				desc.setTopic(device.getDeviceNumber());
				desc.setType("TH");
				desc.setUuid(UUID.randomUUID().toString());

				rMsg.setDesc(desc);
				location.setTopic(device.getDeviceNumber());
				rMsg.setBody(location);

				handlePosition(rMsg, device);
			}
			log.info("天禾-服务器接收到消息：" + rMsg.toString() + " 车辆信息:"
					+ device.getDeviceNumber() + " "
					+ device.getVehicleInfo().getBrand() + " "
					+ device.getVehicleInfo().getMobile());
		} else {
			deviceManager.removeByChannel(ctx.channel());
			ctx.channel().close();
			log.info("天禾未找到设备绑定信息，非法设备或消息非法，关闭连接");
		}

	}

	/**
	 * Builds a device from the IMEI and the channel's remote address. An IMEI with no registered
	 * device goes to RegisterManager, and nothing is bound.
	 */
	private void login(ThLogin login, final ChannelHandlerContext ctx) {

		ThDevice device = new ThDevice();
		device.setDeviceNumber(login.getImei());
		device.setAddress(ctx.channel().remoteAddress().toString());
		device.setChannel(ctx.channel());

		ThDevice registerDevice = (ThDevice) registerManager
				.getRegisteredDevice(login.getImei(), "3");
		if (registerDevice == null) {
			registerManager.checkUnregisteredDevice(device, login.getImei(),
					"3");
			return;
		}

		device.setDeviceType("3");
		device.setVehicleInfo(registerDevice.getVehicleInfo());
		device.setDeviceId(registerDevice.getDeviceId());
		// When put returns false and the device stored for this device ID is on another channel,
		// the stale entry is removed by device number and this device is stored again. If the
		// stored channel is already this one, the existing entry is kept.
		if (!deviceManager.put(device, device.getDeviceNumber())
				&& deviceManager.getDeviceByDeviceId(device.getDeviceId()).getChannel() != ctx.channel()) { // 设备从新连接登录，关闭原连接
			deviceManager.removeByDeviceKey(device.getDeviceNumber());
			deviceManager.put(device, device.getDeviceNumber());
		}
	}

	/**
	 * Builds {data:{msgHead,msgBody},desc}, sends it to the device's web clients and queues a ZMQ
	 * message built from the vehicle info and body. It then converts the same JSON into a typed
	 * ThLocationMessage so RedisCacheUtil can derive status, which is pushed to the web only when
	 * non-null.
	 */
	@SuppressWarnings("unchecked")
	private void handlePosition(THMsg msg, ThDevice device) throws Exception {
		JSONObject webJson = new JSONObject();
		JSONObject data = new JSONObject();
		data.put("msgHead", msg.getHead());
		data.put("msgBody", msg.getBody());
		webJson.put("data", data);
		webJson.put("desc", msg.getDesc());

		webClientManager.sendOtherMsgToWeb(device.getDeviceId(), webJson);
		zmqQueue.sendMsg(msgUtil.getZMQMessageth(0x3060, device.getVehicleInfo(),
				msg.getBody()));

		// 将位置消息转换为状态信息写入redis，并推送至web
		ThLocationMessage<ThLocationMessageBody> locationMessage = JSON
				.parseObject(JSONObject.toJSONString(webJson),
						new TypeReference<ThLocationMessage<ThLocationMessageBody>>() {
						}, new Feature[] {});
		JSONObject jsonObject = null;
		if (device != null) {
			jsonObject = redisCacheUtil.parseVehicleStatusInfo(locationMessage,
					device.getVehicleInfo());
		}
		if (jsonObject != null) {
			webClientManager.sendStatusMsgToWeb(jsonObject, device.getDeviceId());
		}

	}

}
