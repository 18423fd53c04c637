/*
 * Base handler for T808 messages arriving directly from terminals, with subclasses fixing the
 * protocol version. A device is found by the Netty channel it is bound to. Any message other than
 * register (0x0100), auth (0x0102) or general reply (0x0001) closes the connection unless that
 * device has authenticated. Registration builds a fresh device, checks it through getRegRet,
 * stores it and answers 0x8100 with an auth code. A later auth finds the device by channel or else
 * by auth code, copies details saved at registration in PublicVariable.regsterMap, and binds the
 * channel. After dispatch, non-heartbeats refresh lastTime, while heartbeats check the timeout and
 * trigger a one-time 0x9003 request.
 */
package com.zw.handle.t808;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.PublicVariable;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.Auth;
import com.zw.domain.msg.t808.body.Register;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.util.MD5Helper;
import com.zw.protocol.util.MsgUtil;
import com.zw.protocol.util.T808MessageUtil;
import com.zw.protocol.util.T809MessageUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class T808ServerHandler {
    /**
     * Set by the subclass; 2013 and 201301 both map ptype and register type to "1", and any other
     * value maps them to "0".
     */
    protected int version;

    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private WebClientManager webClientManager;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private T808MessageUtil t808MessageUtil;
    
    @Autowired
    private T809Manager t809Manager;
    
    @Autowired
    private T809MessageUtil t809MessageUtil;

    @Value("${heartTimeSeconds}")
    private Integer heartTimeSeconds;// 心跳超时时间

    /**
     * Injected fields are filled only after construction, so the constructor just records the
     * version.
     */
    public T808ServerHandler(int version) {
        this.version = version;
    }

    private static final Logger LOG = LoggerFactory.getLogger(T808ServerHandler.class);

    public void handle(ChannelHandlerContext ctx, T808Message msg) throws Exception {
        T808MsgHead head = msg.getMsgHead();
        Integer msgID = head.getMsgID();
        String mobile = head.getMobile();

        // Found by channel, so it is null until register or auth has stored a device bound to this
        // connection.
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx.channel());

        if (device != null && msgID != 0x0100) {
            LOG.info("T808服务器接收到消息：" + JSON.toJSONString(msg) +
                    " 设备信息：" + device.getIMEI() + " " + device.getMobile() +
                    " " + device.getPlateLicense() + " 车辆信息:" + device.getVehicleInfo().getMobile() + " " +
                    device.getVehicleInfo().getBrand());
        } else {
            LOG.info("T808服务器接收到消息：" + JSON.toJSONString(msg) + " 设备信息：" + mobile);
        }

        // Apart from auth, general reply and register, a message from an unknown or
        // unauthenticated device closes the connection before dispatch, e.g. a 0x0200 location
        // report sent before auth.
        if (!(msgID.equals(0x0102) || msgID.equals(0x0001) || msgID.equals(0x0100))) {// 非鉴权、通用应答、注册消息
            if (device == null || !device.isAuth()) {
                LOG.error("非法设备或消息非法，关闭连接，消息ID：" + msgID + "，手机号：" + mobile);
                ctx.channel().close();
                return;
           }
        }

        switch (msgID) {
            case 0x0001:// 终端通用应答-》上级平台
            case 0x0002:// 终端心跳
            case 0x0104:// 查询终端参数应答
            case 0x0107:// 查询终端属性应答
            case 0x0108:// 终端升级结果通知
            case 0x0301:// 事件报告
            case 0x0302:// 提问应答
            case 0x0500:// 车辆控制应答
            case 0x0700:// 行驶记录数据上传
            case 0x0805:// 摄像头立即拍摄命令应答
            case 0x0900:// 数据上行透传
            case 0x1003:// 终端上传音视频属性
            case 0x1206:// 文件上传完成通知
            	t808MessageUtil.currencyHandle(msg, device,false,ctx);
                break;
            case 0x0003:// 终端注销
                logout(ctx.channel(), device, msg);
                break;
            case 0x0100:// 终端注册
                // register returns null on any failure, which skips the lastTime step for this
                // message.
                device = register(ctx, msg);
                break;
            case 0x0102:// 终端鉴权
                // auth returns nothing, so when it finds the device by auth code, the local device
                // stays null and the lastTime step is skipped.
                auth(ctx, msg, device);
                break;
            case 0x0200:// 位置信息汇报
            case 0x0201:// 位置信息查询应答
            case 0x0704:// 定位数据批量上传
                t808MessageUtil.t808LocationHandle(msg, device,ctx);
                break;
            case 0x0303:// 信息点播/取消
            case 0x0702:// 驾驶员身份信息采集上报
            case 0x0701:// 电子运单上报
            case 0x1005:// 终端上传乘客流量
            case 0x1205:// 资源列表上传
            	t808MessageUtil.currencyHandle(msg, device,true,ctx);
                break;
            case 0x0800:// 多媒体事件信息上传
                t808MessageUtil.common(ctx.channel(), head, 0);
                break;
            case 0x0801:// 多媒体数据上传
                t808MessageUtil.multimediaAck(device,msg,ctx);
                break;
        }

        if (msgID != 0x0002 && device != null) {
            device.setLastTime(System.currentTimeMillis());
            // Runs whether or not auth passed. lastTime is put 100 ms beyond the timeout, e.g. 60
            // s gives now minus 60100 ms, so the first heartbeat afterwards exceeds the window and
            // refreshes the status.
            if (msgID == 0x0102) {// 鉴权成功就不在热超时范围
                device.setLastTime((System.currentTimeMillis() - heartTimeSeconds * 1000 - 100));
            }
        } else {
            if (device != null) {
                // Failures in the timeout check are discarded, and the audio-code request below
                // still runs.
                try {
                    Long lastTime = device.getLastTime();
                    Long time = System.currentTimeMillis() - lastTime;
                    // Heartbeats never reset lastTime, so after the window passes, each heartbeat
                    // repeats the update until another message arrives.
                    if (time > heartTimeSeconds * 1000) {// 心跳超时
                        String ptype = "0";
                        if (2013 == version || 201301 == version) {
                            ptype = "1";
                        }
                        JSONObject info = redisCacheUtil.updateHeartNoLocate(device.getVehicleInfo(), ptype);
                        if (info != null) {
                            String deviceId = device.getDeviceId();
                            webClientManager.sendStatusMsgToWeb(info, deviceId);
                        }
                    }
                } catch (Exception e) {
                }
            	// Only heartbeats from a known device reach this. If no request has been made yet
            	// and the audio code is null or negative, a 0x9003 head with no body is sent, and
            	// the flag is set so later heartbeats skip it.
            	if (!device.getIsAchieveaudioCode()&&(device.getAudioCode()==null||device.getAudioCode()<0)) {
                    T808Message t808Message = new T808Message();
                    T808MsgHead msgHead = new T808MsgHead();
                    msgHead.setMsgID(0x9003);
                    msgHead.setMobile(mobile);
                    t808Message.setMsgHead(msgHead);
                    device.setIsAchieveaudioCode(true);
                    ctx.channel().writeAndFlush(t808Message);
                }
            }
        }
    }

    /**
     * 终端注销
     *
     * @param channel
     * @param device
     * @param message
     */
    private void logout(Channel channel, T808Device device, T808Message message) {
        if (device == null) {// 非法设备注销
            t808MessageUtil.common(channel, message.getMsgHead(), 1);
            return;
        }

        // Key is the vehicle id plus "-vehiclestatus", e.g. 42 gives "42-vehiclestatus"; only
        // local data is removed, with no Redis queue entry as in T808ReceiveServerHandler.logout.
        String statusKey = new StringBuilder(String.valueOf(device.getVehicleInfo().getId())).append("-").append("vehiclestatus").toString();
        deviceManager.removeDeviceData(statusKey);
        t808MessageUtil.common(device, message.getMsgHead(), 0);

        webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(message, device));// 发送下线消息到web
        LOG.info("设备注销： 车牌号(" + device.getPlateLicense() + ") 设备编号：(" + device.getIMEI() + ")");
        // Closed only after the ack and web notice have been issued.
        channel.close();
    }


    private void auth(ChannelHandlerContext ctx, T808Message msg, T808Device device) {
        // The JSON round trip copies the body into an Auth whatever its runtime class; this copy
        // serves the lookup and logging.
        Auth auth = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), Auth.class);
        boolean isAuthCode = false;
        // With no device on this channel, the auth code itself is the lookup key, using register
        // type "1" for 2013 and 201301 and "0" otherwise; isAuthCode records this path.
        if (device == null) {// 未注册设备鉴权
            String register_type = "0";
            if (2013 == version || 201301 == version) {
                register_type = "1";
            }
            device = (T808Device) registerManager.getRegisteredDevice(auth.getAuthCode(), register_type);
            isAuthCode = true;
        }
        if (device == null) {
            LOG.error("鉴权失败：设备未注册");
            t808MessageUtil.common(ctx.channel(), msg.getMsgHead(), 1);
            return;
        }

        if (!device.getAuthCode().equals(((Auth) msg.getMsgBody()).getAuthCode())) {// 鉴权码错误
            t808MessageUtil.common(ctx.channel(), msg.getMsgHead(), 1);
            LOG.error("鉴权失败：鉴权码错误([" + auth.getAuthCode() + "])");
            return;
        } else {
            // 鉴权时更新设备信息
            if (isAuthCode) {
                // On the auth-code path, any entry held under the IMEI is removed first, so the
                // put below stores this device in its place.
                deviceManager.removeByDeviceKey(device.getIMEI());
            }

            // Details saved by register under the mobile number override the device's own. Plate
            // colour falls back from a non-zero saved colour, to the vehicle's colour, to 2 (saved
            // colour 0 with no vehicle gives 2). The plate falls back to the vehicle brand, then
            // an empty string.
            T808Device tempDevice = (T808Device) PublicVariable.regsterMap.get(msg.getMsgHead().getMobile());
            if (tempDevice != null) {
                device.setCityId(tempDevice.getCityId());
                device.setPlateColor(tempDevice.getPlateColor() != 0 ? tempDevice.getPlateColor() :
                        (tempDevice.getVehicleInfo() != null ? tempDevice.getVehicleInfo().getPlateColor() : 2));
                device.setProvinceId(tempDevice.getProvinceId());
                device.setVenderName(tempDevice.getVenderName());
                device.setIMEI(tempDevice.getIMEI());
                device.setType(tempDevice.getType());
                device.setPlateLicense(StringUtils.isNotEmpty(tempDevice.getPlateLicense()) ? tempDevice.getPlateLicense() :
                        (tempDevice.getVehicleInfo() != null ? tempDevice.getVehicleInfo().getBrand() : ""));
            }

            device.setChannel(ctx.channel());
            device.setAddress(ctx.channel().remoteAddress().toString());
            device.setAuth(true);
            // Channel, address and auth flag are set before this put, so the stored device is
            // already authenticated when it becomes visible to other lookups.
            deviceManager.put(device, device.getIMEI());

            /**
             * 设备鉴权成功通知下级平台
             */
            t808MessageUtil.common(ctx.channel(), msg.getMsgHead(), 0);
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3081, device), device.getDeviceId());
            webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(msg, device));
            t809MessageUtil.upRegisterTo809(device);
        }
    }

    /**
     * 注册
     *
     * @param ctx
     * @param message
     * @return
     */
    private T808Device register(ChannelHandlerContext ctx, T808Message message) {
        String mobile = message.getMsgHead().getMobile();
        Register register = (Register) message.getMsgBody();
        //注册信息校验 0-注册成功；1-车辆已被注册；2-车辆在数据库中不存在；3-设备已被注册；4-设备在数据库中不存在
        T808Device registerDevice = null;
        String register_type = "0";
        if (2013 == version || 201301 == version) {
            register_type = "1";
        }

        // Looked up by IMEI and register type; null when no record exists, which getRegRet turns
        // into result 4.
        registerDevice = (T808Device) registerManager.getRegisteredDevice(register.getDeviceImei(), register_type);

        // Runs before any check, so the channel's previous device is dropped even when
        // registration then fails.
        this.deviceManager.removeByChannel(ctx.channel());
        T808Device device = new T808Device();
        device.setIMEI(register.getDeviceImei());
        device.setPlateLicense(register.getPlateLicense());
        device.setProvinceId(register.getProvinceId());
        device.setCityId(register.getCityId());
        device.setVenderName(register.getVenderName());
        device.setType(register.getDeviceType());
        device.setPlateColor(register.getPlateColor());
        device.setMobile(mobile);
        
        // 鉴权码
        device.setAuthCode(MD5Helper.encrypt16(register.getDeviceImei() + "<AUTH_CODE_SALT>"));
        
        // The reply head takes its msgSN from the new device, while the ack echoes the request's
        // msgSN.
        T808Message msg = new T808Message();
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(0x8100);
        head.setMsgSN(device.getMsgSn());
        head.setMobile(mobile);

        RegisterAck ack = new RegisterAck();
        ack.setMsgSNACK(message.getMsgHead().getMsgSN());

        msg.setMsgHead(head);
        msg.setMsgBody(ack);

        int regRet = getRegRet(register, registerDevice);
        ack.setRegRet(regRet);
        if (regRet == 0) {// 注册成功
            // regRet 0 guarantees registerDevice is non-null, since getRegRet returns 4 for a null
            // one.
            VehicleInfo vehicleInfo = registerDevice.getVehicleInfo();
            device.setDeviceId(registerDevice.getDeviceId());
            device.setAddress(ctx.channel().remoteAddress().toString());
            device.setVehicleInfo(vehicleInfo);
            device.setChannel(ctx.channel());
            device.setDeviceType(register_type);
            // If put refuses the device, the other connection found by deviceId is closed and the
            // answer becomes 3, with no auth code in the ack; the device is still saved to
            // regsterMap and returned.
            if (!this.deviceManager.put(device, device.getIMEI())) {// 设备被第二次连接进来
                Device tempDevice = deviceManager.getDeviceByDeviceId(device.getDeviceId());
                if (tempDevice != null) {
                    LOG.info("[" + register.getDeviceImei() + "]当前连接地址:" + ctx.channel().remoteAddress() + "；已被连接地址:" + (tempDevice.getChannel() == null ? "空" : tempDevice.getChannel().remoteAddress()));
                    if (tempDevice.getChannel() != null) {
                        tempDevice.getChannel().close();
                    }
                }
                ack.setRegRet(3);
            } else {// 判断是否注销后重新注册
                // The code is derived from the IMEI, so both RegisterManager setters run only when
                // the stored code is missing or differs; the new code then goes into the ack.
                if (registerDevice.getAuthCode() == null || !device.getAuthCode().equals(registerDevice.getAuthCode())) {
                    registerManager.setT808RegisteredDeviceAuthCode(device.getIMEI(), device.getAuthCode());
                    String deviceId = registerDevice.getDeviceId();
                    registerManager.updateDeviceAuthCode(deviceId, device.getAuthCode());
                }
                ack.setAuthCode(device.getAuthCode());
            }
            
            // auth reads this entry by mobile to restore plate, region and type details.
            PublicVariable.regsterMap.put(head.getMobile(), device);

            ctx.writeAndFlush(msg);
            return device;
        } // 注册失败存入缓存
        else {
            // Failed devices go to checkUnregisteredDevice with type "0" for 2011 or "1" for 2013
            // and 201301; any other version skips this, and the reply still goes out with the
            // result code and no auth code.
            switch (version) {
                case 2011:
                    registerManager.checkUnregisteredDevice(device, device.getIMEI(), "0");// 存入缓存
                    break;
                case 2013:
                case 201301:
                    registerManager.checkUnregisteredDevice(device, device.getIMEI(), "1");// 存入缓存
                    break;
            }
        }
        ctx.writeAndFlush(msg);
        return null;
    }

    /**
     * Checks in order and stops at the first hit: 4 with no pre-registered device, 0 when
     * t809CheckProvinces returns an empty string, 3 when a device with that deviceId is already
     * held, 2 when the plate is unknown or its colour differs, 1 when a held vehicle has that
     * plate and colour, else 0.
     */
    private Integer getRegRet(Register register, T808Device device) {
        Integer regRet = 0;// 注册成功
        if (device == null) {
            regRet = 4;// 设备不存在
            return regRet;
        }
        if (t809Manager.t809CheckProvinces(register.getDeviceImei()).equals("")) {
            return regRet;
        }
        String deviceId = device == null ? null : device.getDeviceId();
        Device d = deviceManager.getDeviceByDeviceId(deviceId);
        if (d != null) {
            LOG.info("[" + register.getDeviceImei() + "]已被连接地址:" + (d.getChannel() == null ? "空" : d.getChannel().remoteAddress()));
            regRet = 3;// 设备已被注册
            return regRet;
        }
        VehicleInfo vehicleInfo = registerManager.getRegisteredVehicle(register.getPlateLicense());
        String vechicleId = null;
        if (vehicleInfo != null) {
            // Colour must match too, e.g. a plate stored with colour 2 but registered with colour
            // 1 counts as missing and gives 2.
            if (register.getPlateColor() == vehicleInfo.getPlateColor()) {// 车辆颜色
                vechicleId = vehicleInfo.getId();
            } else {
                vechicleId = null;
            }
        }

        if (vechicleId == null) {
            regRet = 2;// 车辆不存在
            return regRet;
        }

        vehicleInfo = deviceManager.getVechelByBrand(register.getPlateLicense());
        if (vehicleInfo != null) {
            if (vehicleInfo.getPlateColor() == register.getPlateColor()) {// 车辆已被注册
                regRet = 1;
                return regRet;
            }
        }
        return regRet;
    }


}
