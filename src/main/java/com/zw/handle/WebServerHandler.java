/*
 * Routes each command from the F3 interface to one sink, picked by the numeric message ID in
 * handle. The sink is a device's Netty channel, Redis, the device and vehicle registries, the 808
 * forwarding and receiving managers, or the 809 main and branch links. Payloads arrive as loosely
 * typed data in Message.getData() and are converted to the matching domain class before use.
 * Binding messages rebuild per-protocol device objects and file each in RegisterManager under the
 * key its protocol identifies devices by. The 809 cases keep per-platform status flags in
 * T809Manager, persist them with updateStatusByMainIp, and push a fresh status message to web
 * clients, sleeping on the calling thread between some link steps.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisHelper;
import com.zw.dao.VehicleDaoImpl;
import com.zw.domain.AccessPlatform;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.ThirdPlatForm;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.BindInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.gv.GvDevice;
import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.device.th.ThDevice;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.t808.DeviceUnbound;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.ThirdPlatFormSubscribe;
import com.zw.domain.msg.t809.ReUpGpsInfo;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.T809ThirdPlatFormSubscribe;
import com.zw.domain.msg.t809.body.MainBreak;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.module.ReGpsInfo;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.handle.t809.ExchangeManager;
import com.zw.handle.t809.ReUpGpsInfoManager;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>Title: WebServerHandler</p>
 * <p>Description: 处理F3界面发来的命令，对处理过的消息进行转发</p>
 *
 */
@Component
public class WebServerHandler {
	
	private static final Logger log = Logger.getLogger(WebServerHandler.class);
	
	/**
	 * Used only by addBDTDDevice, to find the person bound to a device number.
	 */
	@Autowired
	private VehicleDaoImpl vehicleDao;
	
	/**
	 * Builds outgoing 809 messages and the 809 status message that goes to web clients and to the
	 * sender of message 3078.
	 */
	@Autowired
	private MsgUtil msgUtil;
	
	/**
	 * Written only by the storage cases of handle.
	 */
	@Autowired
	private RedisHelper redisHelper;
	
	/**
	 * Holds registered and unregistered devices and the vehicle info filed by
	 * VehicleInfo.getBrand(); binding, unbinding and message 4095 change it.
	 */
	@Autowired
	private RegisterManager registerManager;
	
	/**
	 * Finds connected devices by device ID for sendDevice and holds the per-device data that the
	 * alarm messages add and remove.
	 */
	@Autowired
	private DeviceManager deviceManager;
	
	/**
	 * Holds websocket channels and their subscriptions, and receives every 809 status broadcast
	 * made here.
	 */
	@Autowired
	private WebClientManager webClientManager;
	
	/**
	 * Owns the 809 platform parameters, their status flags, the main and branch links and the 809
	 * subscriptions.
	 */
	@Autowired
	private T809Manager t809Manager;
	
	@Autowired
	private ExchangeManager exchangeManager;
	
	@Autowired
	private ReUpGpsInfoManager reUpGpsInfoManager;
	
	@Autowired
	private T808ForwardedClientManager t808ForwardedClientManager;
	
	/**
	 * Unknown IDs fall to default and are ignored. Most cases serialize message.getData() back to
	 * JSON text and parse it as the target class, so the same code works whether the data arrived
	 * as a JSONObject or as a bean. The switch unboxes msgID, so a message must carry an ID.
	 * Checked exceptions from the sleeping 809 steps propagate to the caller.
	 */
	public void handle(ChannelHandlerContext ctx, Message message) throws Exception{
		Integer msgID = message.getDesc().getMsgID();
		BDMessage bdMessage = null;
		T808Message t808Message = null;
		T809Message t809Message = null;
		message.getDesc().getDeviceNo();
		
		switch (msgID) {
			//北斗消息下发
			case 182:
				// Sent by device ID only; if the device is unknown or has no channel, sendDevice
				// logs and drops it.
				bdMessage = JSON.parseObject(JSON.toJSONString(message.getData()),BDMessage.class);
				sendDevice(message.getDesc().getDId(), bdMessage);
				break;
			case 3076:
				transmitPlatAdd(JSON.parseObject(JSON.toJSONString(message.getData()),ThirdPlatForm.class));
				break;
			case 3332:
				// The data is the platform ID itself, taken with toString rather than parsed.
				transmitPlatDel(message.getData().toString());
				break;
			//第三方平台订阅设备
			case 3077:
				transmitDeviceAdd(JSON.parseObject(JSON.toJSONString(message.getData()),ThirdPlatFormSubscribe.class));
				break;
			//第三方平台取消订阅设备
			case 3333:
				transmitDeviceDel(JSON.parseObject(JSON.toJSONString(message.getData()),ThirdPlatFormSubscribe.class));
				break;
				
			// 808转发
			case 33027:
			case 33028:
			case 33029:
			case 33030:
			case 33031:
			case 33281:
			case 33282:
			case 33283:
			case 33536:
			case 33537:
			case 33538:
			case 33539:
			case 33540:
			case 33792:
			case 33793:
			case 34048:
			case 34304:
			case 34305:
			case 34306:
			case 34307:
			case 34308:
			case 34309:
			case 34310:
			case 34311:
			case 34560:
			case 34817:
			case 34818:
			case 34819:
			case 34820:
			case 35072:
			case 36867:
			case 37121:
			case 37122:
			case 37125:
			case 37377:
			case 37378:
			case 37381:
			case 37382:
			case 37383:
			case 37633:
			case 37634:
			case 37635:
			case 37636:
			case 37637:
			case 37638:
				//根据设备ID发送
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				// Each of these IDs is delivered twice. It goes first to the channel found by
				// device ID in DeviceManager, then to the channel found by the head's mobile
				// number in T808ReceiveManager. Either lookup may fail and log without stopping
				// the other.
				sendDevice(message.getDesc().getDId(), t808Message);
				sendDeviceByMobile(t808Message.getMsgHead().getMobile(), t808Message);
				break;
			
			// 808存储
			case 11047434:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				// The storage cases differ only in key prefix and suffix. The whole Message, not
				// just its data, is stored as JSON under prefix, head mobile and a fixed suffix.
				// For example, mobile 13800000000 here gives ASO_13800000000_8900_020A, with
				// expiry argument 5 passed to RedisHelper.
				String key_8900_020A = "ASO_"+t808Message.getMsgHead().getMobile()+"_8900_020A";
				redisHelper.setString(key_8900_020A,JSONObject.toJSON(message).toString(),5);
				break;
			case 11047449:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				String key_8900_0219 = "ASO_"+t808Message.getMsgHead().getMobile()+"_8900_0219";
				redisHelper.setString(key_8900_0219,JSONObject.toJSON(message).toString(),5);
				break;
			case 11047450:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				String key_8900_021A = "ASO_"+t808Message.getMsgHead().getMobile()+"_8900_021A";
				redisHelper.setString(key_8900_021A,JSONObject.toJSON(message).toString(),5);
				break;
			case 11047448:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				String key_8900_0218 = "ASO_"+t808Message.getMsgHead().getMobile()+"_8900_0218";
				redisHelper.setString(key_8900_0218,JSONObject.toJSON(message).toString(),5);
				break;
			case 15958275:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				// The F3_ prefix here and in the next case keeps these entries apart from the ASO_
				// entries for the same mobile.
				String key8103 = "F3_"+t808Message.getMsgHead().getMobile()+"_8103";
				redisHelper.setString(key8103,JSONObject.toJSON(message).toString(),5);
				break;
			case 15958530:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()),T808Message.class);
				String key8202 = "F3_"+t808Message.getMsgHead().getMobile()+"_8202";
				redisHelper.setString(key8202,JSONObject.toJSON(message).toString(),5);
				break;
				
			case 3327:
				BindInfo bindInfo = JSON.parseObject(JSON.toJSONString(message.getData()),BindInfo.class);
				deviceBinding(bindInfo);
				break;
			case 3583:
				DeviceUnbound deviceUnbound = JSON.parseObject(JSON.toJSONString(message.getData()),DeviceUnbound.class);
				deviceUnbound(deviceUnbound);
				break;
			case 3337:
				// The data is the device ID as a string; only the DeviceManager entry goes, and
				// the registry is left as it is.
				removeDevice(message.getData().toString());
				break;
				
			case 4095:
				// The message data is not read.
				registerManager.updateRegisterTable();
				break;
				
			//接入平台注册
			case 8362:
				t808AccessPlatformOpen(JSON.parseObject(JSON.toJSONString(message.getData()),AccessPlatform.class));
				break;
			//接入平台注销
			case 8379:
				t808AccessPlatformClose(JSON.parseObject(JSON.toJSONString(message.getData()),AccessPlatform.class));
				break;
				
			//websocket服务器AddSubscribe 
			case 3080:
				addSubscribe(message, ctx);
				break;
			
			//websocket服务器RemoveSubscribe 
			case 3336:
				removeSubscribe(message, ctx);
				break;
			
			//websocket服务器AddAlarm 
			case 3082:
				addAlarm(message);
				break;
				
			//websocket服务器RemoveAlarm 
			case 3338:
				removeAlarm(message);
				break;
				
			//注册websocket	
			case 3079:
				// Stores the caller's own channel in WebClientManager under the string carried in
				// the data.
				webClientManager.putChannel(message.getData().toString(), ctx.channel());
				break;
			
			//第三方平台809相关
			//启动809Server
			case 3075:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// Only flips the serverStatus flag; see startT809Server.
				startT809Server(t809Message.getMsgHead().getServerIp());
				break;
			//关闭809Server
			case 3331:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				log.info("F3平台关闭服务关闭主链路["+t809Message.getMsgHead().getServerIp()+"]信息");
				log.error("F3平台关闭服务关闭主链路["+t809Message.getMsgHead().getServerIp()+"]信息");
				endT809Server(t809Message.getMsgHead().getServerIp());
				break;
			//809Server 状态
			case 3078:
				// Replies on the requesting channel itself rather than broadcasting.
				t809ServerStatusAck(ctx.channel());
				break;
			//809登入
			case 4097:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				login809(t809Message.getMsgHead().getServerIp());
				break;
			//809下发注销
			case 4099:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				String serverIp =  t809Message.getMsgHead().getServerIp();
				log.info("F3平台下发注销-主链路["+serverIp+"]信息");
				log.error("F3平台下发注销-主链路["+serverIp+"]信息");
				// The logout steps run in this order: notify the branch link with message 4103
				// carrying error code 0, wait, forward the original logout over the main link,
				// wait, then close the main link. Closing main last keeps it open for the
				// forwarded logout. The two 1000 ms pauses block this thread for about two
				// seconds.
				MainBreak mainBreak = new MainBreak();
				mainBreak.setErrorCode(0);
				t809Manager.sendToBranchByServerIp(msgUtil.getT809Message(4103, mainBreak), 
						serverIp);
				TimeUnit.MILLISECONDS.sleep(1000);
				t809Manager.sendToMainByServerIp(t809Message, serverIp);
				TimeUnit.MILLISECONDS.sleep(1000);
				t809Manager.closeMain(serverIp);
				// Only these three flags are reset and the branch link is not closed, unlike
				// endT809Server; the result is persisted, then broadcast.
				t809Manager.getPlatformParamByMainIp(serverIp).setVerifyCode(0);
				t809Manager.getPlatformParamByMainIp(serverIp).setMainClient(0);
				t809Manager.getPlatformParamByMainIp(serverIp).setMainStatus(0);
				t809Manager.updateStatusByMainIp(serverIp);
				webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
				break;
				
			//809offRoad	
			case 4104:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// Goes out on the branch link, not main, followed by a status broadcast.
				t809Manager.sendToBranchByServerIp(t809Message, t809Message.getMsgHead().getServerIp());
				webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
				break;
			//经主链路转发
			case 4864:
			case 5120:
			case 5376:
			case 5632:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// The msgID is kept as received; the serverIp in the head selects which platform's
				// main link is used.
				t809Manager.sendToMainByServerIp(t809Message, t809Message.getMsgHead().getServerIp());
				break;
				
			case 5888:
			case 6144:
			case 6146:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				t809Manager.sendToMainByServerIp(t809Message, t809Message.getMsgHead().getServerIp());
				break;
			//以5888消息号经主链路转发
			case 5889:	
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// The ID is rewritten before sending so the peer receives 5888; the body is passed
				// on unchanged.
				t809Message.getMsgHead().setMsgID(5888);
				t809Manager.sendToMainByServerIp(t809Message, t809Message.getMsgHead().getServerIp());
				break;
				
			//设置809信息
			case 3083:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// Two conversions: the data becomes a T809Message, then its msgBody becomes a
				// T809PlatformParam.
				putT809PlatformParamOpen(JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),T809PlatformParam.class));
				break;
				
			//	移除第三方平台809
			case 3339:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				log.info("F3平台移除809平台信息关闭主链路["+t809Message.getMsgHead().getServerIp()+"]信息");
				log.error("F3平台移除809平台信息关闭主链路["+t809Message.getMsgHead().getServerIp()+"]信息");
				// Links are torn down before the parameters are removed; see
				// removeT809PlatformParamOpen.
				removeT809PlatformParamOpen(t809Message.getMsgHead().getServerIp());
				break;
			// 809转发	
			case 3084:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				// Like 3083, the subscription is read from the body of the T809Message, not from
				// the data directly.
				t809TransmitAdd(JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),T809ThirdPlatFormSubscribe.class));
				break;
			// 809转发
			case 3340:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				t809TransmitDelete(JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),T809ThirdPlatFormSubscribe.class));
				break;
				
			case 4608:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()),T809Message.class);
				downExgMsg(t809Message, t809Message.getMsgHead().getServerIp());
				break;
			default:
				break;
		}
	}
	
	/**
	 * Looks the device up by 808 mobile number in the T808ReceiveManager singleton, not in
	 * DeviceManager. It logs and returns when the mobile is unknown there or has no channel.
	 * Otherwise it writes the object unencoded, leaving encoding to the channel pipeline.
	 */
	private void sendDeviceByMobile(String devcieNo,Object object) {
		Device device = T808ReceiveManager.getInstance().getDevice(devcieNo);
		if (device == null) {
			log.error("手机号【"+ devcieNo +"】并非为上级平台注册鉴权车辆");
			return;
		}
		if (device.getChannel() == null) {
			log.error("手机号【" + devcieNo + "】未找到注册的设备连接Channel信息");
			return;
		}
		device.getChannel().writeAndFlush(object);
	}
	
	//809登记
	private void putT809PlatformParamOpen(T809PlatformParam t809PlatformParam) {
		// Stores the parameters only; no link is opened here.
		t809Manager.putT809PlatformParam(t809PlatformParam);
	}
	
	/**
	 * endT809Server must run first. It reads and zeroes this platform's flags through
	 * getPlatformParamByMainIp, which would have nothing to update once removeT809PlatformParam
	 * has run.
	 */
	private void removeT809PlatformParamOpen(String ip) throws InterruptedException {
		endT809Server(ip);
		t809Manager.removeT809PlatformParam(ip);
	}
	
	//接入平台注册
	private void t808AccessPlatformOpen(AccessPlatform accessPlatform) {
		// Acts only for status 1; any other status leaves both lists as they are. Type 1 adds the
		// IP as a peer platform, and every other type adds it as a superior platform.
		if (accessPlatform.getStatus() ==1) {
			if (accessPlatform.getType() ==1) {
				T808ReceiveManager.getInstance().addPeerPlatform(accessPlatform.getIp());
			} else {
				T808ReceiveManager.getInstance().addSuperiorPlatform(accessPlatform.getIp());
			}
		}
	}
	
	//接入平台注销
	private void t808AccessPlatformClose(AccessPlatform accessPlatform) {
	    //都移除
		T808ReceiveManager.getInstance().removePeerPlatform(accessPlatform.getIp());
		// Removal is tried on both lists, so the type of the closing platform need not be known.
		T808ReceiveManager.getInstance().removeSuperiorPlatform(accessPlatform.getIp());
	}
	
	/**
	 * Builds the T808Device for types 9 and 10, keyed by SIM card number. A 13-character number
	 * starting with 106 loses that prefix in favour of a single 1. For example, 1061234567890
	 * becomes 11234567890, and that shortened number is both the registry key and the entry
	 * cleared from the unregistered list.
	 */
	private void addASOAndF3Device(BindInfo bindInfo) {
		T808Device device = new T808Device();
		device.setMobile(bindInfo.getSimCard());
		if (device.getMobile().length() == 13 && device.getMobile().startsWith("106")) {
			device.setMobile("1"+device.getMobile().substring(3));
		}
		device.setDeviceId(bindInfo.getDeviceId());
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setVehicleInfo(vehicle);
		device.setIMEI(bindInfo.getDeviceNumber());
		device.setDeviceType(bindInfo.getDeviceType());
		registerManager.putRegisteredDevice(device.getMobile(), device);
		registerManager.removeUnregisteredDevice(device.getMobile());
	}
	
	/**
	 * Registers only when the DAO finds a person for the device number. In that case the person's
	 * device ID replaces the bound one and the type is forced to 5, keyed by device number. With
	 * no person found nothing is registered, and deviceBinding files no vehicle info for type 5
	 * either.
	 */
	private void addBDTDDevice(BindInfo bindInfo) {
		BdDevice device = new BdDevice();
		device.setDeviceNumber(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		device.setVehicleInfo(bindInfo.getVehicleInfo());
		PeopleInfo peopleInfo = vehicleDao.findByDeviceIdP(bindInfo.getDeviceNumber());
		if (peopleInfo != null) {
			device.setPeopleInfo(peopleInfo);
			device.setDeviceId(peopleInfo.getDeviceId());
			device.setDeviceType("5");
			registerManager.putRegisteredDevice(device.getDeviceNumber(), device);
		}
	}
	
	/**
	 * Keyed by device number with the bound type kept as sent; vehicle info is filed under its
	 * brand here and again in deviceBinding.
	 */
	private void addTHDevice(BindInfo bindInfo) {
		ThDevice device = new ThDevice();
		device.setDeviceNumber(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setDeviceType(bindInfo.getDeviceType());
		device.setVehicleInfo(vehicle);
		registerManager.putRegisteredDevice(device.getDeviceNumber(), device);
		registerManager.putRegisteredVehicleInfo(vehicle.getBrand(), vehicle);
	}
	
	/**
	 * Keyed by the fake IP, stored as simIp, rather than by device number, matching the
	 * unregistered entry deviceBinding clears for type 8; the type is forced to 8.
	 */
	private void addBSJDevice(BindInfo bindInfo) {
		BSJDevice device = new BSJDevice();
		device.setDeviceNumber(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		device.setSimIp(bindInfo.getFakeIp());
		device.setDeviceType("8");
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setVehicleInfo(vehicle);
		registerManager.putRegisteredDevice(device.getSimIp(), device);
		registerManager.putRegisteredVehicleInfo(vehicle.getBrand(), vehicle);

	}
	
	/**
	 * Keyed by device number with the type forced to 6.
	 */
	private void addKKSDevice(BindInfo bindInfo) {
		KKSDevice device = new KKSDevice();
		device.setDeviceNumber(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setDeviceType("6");
		device.setVehicleInfo(vehicle);
		registerManager.putRegisteredDevice(device.getDeviceNumber(), device);
		registerManager.putRegisteredVehicleInfo(vehicle.getBrand(), vehicle);
	}
	
	/**
	 * Keyed by device number with the type forced to 2.
	 */
	private void addGV320Device(BindInfo bindInfo) {
		GvDevice device = new GvDevice();
		device.setDeviceNumber(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setVehicleInfo(vehicle);
		device.setDeviceType("2");
		registerManager.putRegisteredDevice(device.getDeviceNumber(), device);
		registerManager.putRegisteredVehicleInfo(vehicle.getBrand(), vehicle);
	}
	
	/**
	 * Types 0 and 1 are keyed by IMEI, which is the bound device number, not by SIM. The SIM is
	 * kept as mobile and the type as sent.
	 */
	private void addT808Device(BindInfo bindInfo) {
		T808Device device = new T808Device();
		device.setIMEI(bindInfo.getDeviceNumber());
		device.setDeviceId(bindInfo.getDeviceId());
		VehicleInfo vehicle = bindInfo.getVehicleInfo();
		device.setVehicleInfo(vehicle);
		device.setMobile(bindInfo.getSimCard());
		device.setDeviceType(bindInfo.getDeviceType());
		registerManager.putRegisteredDevice(device.getIMEI(), device);
		registerManager.removeUnregisteredDevice(device.getIMEI());
	}
	
	//设备解绑
	private void deviceUnbound(DeviceUnbound deviceUnbound) {
		// Only the registry entry under this identification is removed; DeviceManager and vehicle
		// info are untouched.
		registerManager.removeRegisteredDevice(deviceUnbound.getIdentification());
	}
	
	//设备绑定
	private void deviceBinding(BindInfo bindInfo) {
		// Stale entries are cleared before re-adding. An old identification is dropped from the
		// registry. When an old device ID is present, both the old and the new device IDs are
		// dropped from DeviceManager, so neither keeps a connected-device entry from before the
		// rebind.
		if (bindInfo.getOldIdentification() != null && !"".equals(bindInfo.getOldIdentification()))
			registerManager.removeRegisteredDevice(bindInfo.getOldIdentification());
		if (bindInfo.getOldDeviceId() != null && !"".equals(bindInfo.getOldDeviceId())) {
			deviceManager.removeByDeviceId(bindInfo.getOldDeviceId());
			deviceManager.removeByDeviceId(bindInfo.getDeviceId());
		}
		// Each protocol clears its unregistered entry under the same key it registers with; types
		// 9 and 10 do this inside addASOAndF3Device using the shortened mobile. Type 7 and unknown
		// types register no device, but both still get vehicle info below.
		switch (bindInfo.getDeviceType()) {
			case "0"://标准808
			case "1"://苏标808
				registerManager.removeUnregisteredDevice(bindInfo.getDeviceNumber());
				addT808Device(bindInfo);
				break;
			case "2"://GV320L协议
				registerManager.removeUnregisteredDevice(bindInfo.getDeviceNumber());
				addGV320Device(bindInfo);
				break;
			case "3"://TH协议
				registerManager.removeUnregisteredDevice(bindInfo.getDeviceNumber());
				addTHDevice(bindInfo);
				break;
			case "5"://北斗大众接收定位,为保证ip与F3、F3与脚本服务器不出现异常，只记录北斗id
				registerManager.removeUnregisteredDevice(bindInfo.getDeviceNumber());
				addBDTDDevice(bindInfo);
				break;
			case "6"://康凯斯定制协议
				registerManager.removeUnregisteredDevice(bindInfo.getDeviceNumber());
				addKKSDevice(bindInfo);
				break;
			case "7"://同808
				break;
			case "8"://博实捷
				registerManager.removeUnregisteredDevice(bindInfo.getFakeIp());
				addBSJDevice(bindInfo);
				break;
			case "9"://网关
			case "10"://目标
				// With no break here, control falls into default, which only breaks.
				addASOAndF3Device(bindInfo);
			default:
				break;
		}
		//登记车辆信息（北斗大众类型除外）
		if (!"5".equals(bindInfo.getDeviceType()))
			registerManager.putRegisteredVehicleInfo(bindInfo.getVehicleInfo().getBrand(), bindInfo.getVehicleInfo());
		
	}
	
	//移除设备
	private void removeDevice(String desDeviceId) {
		deviceManager.removeByDeviceId(desDeviceId);
	}
	
	/**
	 * Dispatches on the data type in the body. 0x1203 answers from locally cached positions
	 * instead of forwarding, and 0x1205 and 0x1206 are forwarded on the main link. 0x1207 records
	 * the exchange info and activates ExchangeManager before forwarding, 0x1208 and 0x1209 drop
	 * the vehicle's exchange entry before forwarding, and other types are ignored.
	 */
	private void downExgMsg(T809Message t809Message,String serverIp) throws InterruptedException{
		MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()),MainVehicleInfo.class);
		int type = info.getDataType();
		switch (type) {
			//重传定位信息
			case 0x1203:
				reUpGpsInfo(serverIp);
				break;
			case 0x1205:
			case 0x1206:
				t809Manager.sendToMainByServerIp(t809Message, serverIp);
				break;
			case 0x1207:
				exchangeManager.addExchangeInfo(info);
				exchangeManager.setActive(true);
				t809Manager.sendToMainByServerIp(t809Message, serverIp);
				break;
			case 0x1208:
			case 0x1209:
				exchangeManager.removeExchangeInfo(info.getVehicleNo());
				t809Manager.sendToMainByServerIp(t809Message, serverIp);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Resends the positions cached for serverIp as 0x1200 messages, one per ReGpsInfo group. A
	 * single MainVehicleInfo is reused, with data and length overwritten each round. gnssCnt is
	 * set from the group's point list, and the length is 36 per point plus one, so 3 points give
	 * 109. Nothing is sent when no cache exists or its list is empty; otherwise clear() is called
	 * on the manager after the loop.
	 */
	private void reUpGpsInfo(String serverIp) {
		ReUpGpsInfo reInfo = reUpGpsInfoManager.getReInfo(serverIp);
		if (reInfo == null || reInfo.getGpsInfoList().isEmpty()) {
			return;
		} 
		List<ReGpsInfo> gpsInfoList = null;
		MainVehicleInfo vehicleInfo = null;
		gpsInfoList = reInfo.getGpsInfoList();
		vehicleInfo = new MainVehicleInfo();
		vehicleInfo.setVehicleNo(reInfo.getVehicleNo());
		vehicleInfo.setVehicleColor(reInfo.getVehicleColor());
		vehicleInfo.setDataType(0x1203);
		for (ReGpsInfo reGpsInfo:gpsInfoList) {
			reGpsInfo.setGnssCnt(reGpsInfo.getGpsList().size());
			vehicleInfo.setDataLength(reGpsInfo.getGnssCnt() * 36 + 1);
			vehicleInfo.setData(JSON.parseObject(JSON.toJSONString(reGpsInfo)));
			t809Manager.sendToMainByServerIp(msgUtil.getT809Message(0x1200, vehicleInfo), serverIp);
		}
		reUpGpsInfoManager.clear();
	}
	
	/**
	 * Sets main client and branch server to 1 and persists them before opening the 809 client to
	 * the stored IP and port. Does nothing when no parameters are stored for serverIp.
	 */
	private void login809(String serverIp) throws InterruptedException {
		T809PlatformParam param = t809Manager.getPlatformParamByMainIp(serverIp);
		if (param != null) {
			t809Manager.getPlatformParamByMainIp(serverIp).setMainClient(1);
			t809Manager.getPlatformParamByMainIp(serverIp).setBranchServer(1);
			t809Manager.updateStatusByMainIp(serverIp);
			t809Manager.startT809Client(param.getIp(), param.getPort());
		}
	}
	
	private void t809ServerStatusAck(Channel chanel) {
		chanel.writeAndFlush(msgUtil.getT809StatusMsg());
	}
	
	private void transmitDeviceAdd(ThirdPlatFormSubscribe thirdPlatFormSubscribe) {
		t808ForwardedClientManager.subscribe(thirdPlatFormSubscribe.getPlatId(),
				thirdPlatFormSubscribe.getDeviceNumbers());
	}
	
	/**
	 * Unsubscribing goes through canSubscribe with the same arguments that transmitDeviceAdd
	 * passes to subscribe.
	 */
	private void transmitDeviceDel(ThirdPlatFormSubscribe thirdPlatFormSubscribe) {
		t808ForwardedClientManager.canSubscribe(thirdPlatFormSubscribe.getPlatId(), 
				thirdPlatFormSubscribe.getDeviceNumbers());
	}
	
	private void t809TransmitAdd(T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe) {
		t809Manager.subscribe(t809ThirdPlatFormSubscribe);
	}
	
	private void t809TransmitDelete(T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe) {
		t809Manager.removeSubscribe(t809ThirdPlatFormSubscribe);
	}
	
	private void transmitPlatAdd(ThirdPlatForm thirdPlatForm) {
		// Forwarding is started under the platform ID, which is the same ID transmitPlatDel closes
		// it by.
		t808ForwardedClientManager.startForwarded(thirdPlatForm.getId(), thirdPlatForm.getPlatformIp(),
				thirdPlatForm.getPlatformPort());
	}
	
	private void transmitPlatDel(String platId) {
		t808ForwardedClientManager.closeForwarded(platId);
	}
	
	//发送设备
	private void sendDevice(String desDeviceId,Object object) {
		// Looks the device up by device ID in DeviceManager. It logs and returns when the device
		// or its channel is missing, and otherwise writes the object unencoded through the channel
		// pipeline.
		Device device = deviceManager.getDeviceByDeviceId(desDeviceId);
		if (device == null) {
			log.error("设备号【"+ desDeviceId +"】未找到注册的设备信息");
			return;
		}
		if (device.getChannel() == null) {
			log.error("设备号【"+ desDeviceId +"】未找到注册的设备连接Channel信息");
			return;
		}
		device.getChannel().writeAndFlush(object);
    }
	
	/**
	 * Sets serverStatus to 1, persists and broadcasts only when it isn't 1 already, so a repeated
	 * start changes and sends nothing; no link is opened here.
	 */
	private void startT809Server(String serverIp) throws Exception {
		T809PlatformParam t809PlatformParam = t809Manager.getPlatformParamByMainIp(serverIp);
		if(!t809PlatformParam.getServerStatus().equals(1)) {
			t809Manager.getPlatformParamByMainIp(serverIp).setServerStatus(1);
			t809Manager.updateStatusByMainIp(serverIp);
			webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
		}
	}
	
	/**
	 * Closes main then branch, pausing 300 ms after each, then zeroes all five status flags,
	 * persists and broadcasts the new status. The caller is blocked for about 600 ms.
	 */
	private void endT809Server(String serverIp) throws InterruptedException {
		t809Manager.closeMain(serverIp);
		TimeUnit.MILLISECONDS.sleep(300);
		t809Manager.closeBranch(serverIp);
		TimeUnit.MILLISECONDS.sleep(300);
		t809Manager.getPlatformParamByMainIp(serverIp).setServerStatus(0);
		t809Manager.getPlatformParamByMainIp(serverIp).setMainStatus(0);
		t809Manager.getPlatformParamByMainIp(serverIp).setMainClient(0);
		t809Manager.getPlatformParamByMainIp(serverIp).setBranchServer(0);
		t809Manager.getPlatformParamByMainIp(serverIp).setBranchStatus(0);
		t809Manager.updateStatusByMainIp(serverIp);
		webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
	}
	
	//订阅
	private void addSubscribe(Message msg, ChannelHandlerContext ctx) {
		// The data must be a JSONArray of strings. Each one is subscribed for the caller,
		// identified by its channel's remote address string.
		JSONArray info = (JSONArray) msg.getData();
		Iterator<Object> it = info.iterator();
		String remoteAddress = ctx.channel().remoteAddress().toString();
		while(it.hasNext()) {
			webClientManager.addSubscription((String) it.next(), remoteAddress);
		}
	}
	
	//删除订阅
	private void removeSubscribe(Message msg, ChannelHandlerContext ctx) {
		// Mirrors addSubscribe; removal matches only when the caller's remote address string is
		// the one used when subscribing.
		JSONArray info = (JSONArray) msg.getData();
		Iterator<Object> it = info.iterator();
		String remoteAddress = ctx.channel().remoteAddress().toString();
		while(it.hasNext()) {
			webClientManager.removeSubscription((String) it.next(), remoteAddress);
		}
	}
	
	//报警添加
	private void addAlarm(Message message){
		JSONObject info = (JSONObject) message.getData();
		Set<String> keyset = info.keySet();				//返回此映射中包含的键的 Set 视图。
		// Only the first key in the key set and its value as a string are used; further entries
		// are ignored, and an empty object throws here.
		String Key = String.valueOf(keyset.toArray()[0]);
		String v = info.getString(Key);					//返回指定键所映射的值；如果对于该键来说，此映射不包含任何映射关系，则返回 null。
		//放置设备数据，判断是否需要推送报警信息
		deviceManager.putDeviceDataMap(Key, v);
	}
	
	//报警删除
	private void removeAlarm(Message message){
		// The data must be the bare key string that addAlarm stored.
		deviceManager.removeDeviceData((String) message.getData());
	}
}
