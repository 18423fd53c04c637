/*
 * Processes T808 messages relayed by a superior platform. The device is found by the head's mobile
 * number in the T808ReceiveManager singleton, and the message is logged. It is then dispatched by
 * ID, either to T808MessageUtil or to the local register, auth and logout steps. Registration adds
 * the device to the manager and issues an auth code, which a later auth message must match before
 * the device is bound to the channel and announced to the web side and to T809. After dispatch,
 * non-heartbeat messages refresh the device's lastTime, while heartbeats compare it with the
 * timeout and may push a status update to the web.
 */
package com.zw.handle.t808;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.RedisBean;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.Auth;
import com.zw.domain.msg.t808.body.Register;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MD5Helper;
import com.zw.protocol.util.MsgUtil;
import com.zw.protocol.util.T808MessageUtil;
import com.zw.protocol.util.T809MessageUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class T808ReceiveServerHandler {
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private RedisQueue redisQueue;
    @Autowired
    private T809MessageUtil t809MessageUtil;
    @Autowired
    private T808MessageUtil t808MessageUtil;
    @Autowired
    private DeviceManager deviceManager;
    
    /**
     * In seconds; each comparison multiplies it by 1000 to match the millisecond timestamps kept
     * in lastTime.
     */
    @Value("${heartTimeSeconds}")
    private Integer heartTimeSeconds;// 心跳超时时间


    private static final Logger LOG = LoggerFactory.getLogger(T808ReceiveServerHandler.class);

    public void handle(ChannelHandlerContext ctx ,T808Message msg) throws Exception {
		T808MsgHead head = msg.getMsgHead();
        Integer msgID = head.getMsgID();
        String mobile = head.getMobile();
        // Null for a mobile number that has not registered through this handler; for 0x0100 it is
        // replaced by what register returns.
        T808Device device = T808ReceiveManager.getInstance().getDevice(mobile);

        StringBuilder logmsg = new StringBuilder();
        logmsg.append("T808服务器接收到上级平台转发消息：上级平台地址：");
        logmsg.append(ctx.channel().remoteAddress().toString());
        logmsg.append(" 消息内容：").append(JSON.toJSONString(msg));
        // Registration messages always take the short branch, so their log line carries only the
        // mobile number even when a device already exists.
        if (device != null && msgID != 0x0100) {
            logmsg.append(" 设备信息：").append(device.getIMEI()).append(" ").append(device.getMobile());
            logmsg.append(" ").append(device.getPlateLicense());
            logmsg.append(" 车辆信息:").append(device.getVehicleInfo().getMobile()).append(" ")
            .append(device.getVehicleInfo().getBrand());
            LOG.info(logmsg.toString());
        } else {
            logmsg.append(" 平台未注册鉴权绑定信息：").append(mobile);
            LOG.info(logmsg.toString());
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
            case 0x1206:// 文件上传完成通知
            	// Same method as the group from 0x0303, differing only in the third argument:
            	// false here and true there.
            	t808MessageUtil.currencyHandle(msg, device,false,ctx);
                break;
            case 0x0003:// 终端注销
                logout(ctx.channel(), device, msg);
                break;
            case 0x0100:// 终端注册
                // Reassigned so the lastTime step below works on the device created by
                // registration; on failure it keeps the one looked up earlier.
                device = register(ctx, msg,device);
                break;
            case 0x0102:// 终端鉴权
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
                // Replies with result 0 straight to the channel, so it needs no device and also
                // answers unknown mobiles.
                t808MessageUtil.common(ctx.channel(), head, 0);
                break;
            case 0x0801:// 多媒体数据上传
                t808MessageUtil.multimediaAck(device,msg,ctx);
                break;
        }

        // Any non-heartbeat message from a known device counts as activity; heartbeats and unknown
        // devices fall to the else branch, where only a known device is checked.
        if (msgID != 0x0002 && device != null) {
            device.setLastTime(System.currentTimeMillis());
            if (msgID == 0x0102) {// 鉴权成功就不在热超时范围
                // Runs whether or not auth passed. lastTime is pushed 100 ms past the timeout
                // window: heartTimeSeconds 60 gives now minus 60100 ms, so the next heartbeat
                // finds more than 60000 ms elapsed and refreshes the status at once.
                device.setLastTime((System.currentTimeMillis() - heartTimeSeconds * 1000 - 100));
            }
        } else {
            if (device != null) {
                // Any failure in the timeout check is swallowed by the empty catch, so it never
                // stops handling.
                try {
                    Long lastTime = device.getLastTime();
                    Long time = System.currentTimeMillis() - lastTime;
                    // Heartbeats never reset lastTime, so once the window has passed, every
                    // heartbeat triggers an update until another message arrives; ptype is always
                    // "1" here, whereas T808ServerHandler chooses it by version.
                    if (time > heartTimeSeconds * 1000) {// 心跳超时
                        String ptype = "1";
                        JSONObject info = redisCacheUtil.updateHeartNoLocate(device.getVehicleInfo(), ptype);
                        // Nothing is sent when updateHeartNoLocate returns null.
                        if (info != null) {
                            String deviceId = device.getDeviceId();
                            webClientManager.sendStatusMsgToWeb(info, deviceId);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * 终端注销
     * @param channel
     * @param device
     * @param message
     */
    private void logout(Channel channel,T808Device device,T808Message message){
        // An unknown mobile gets a result-1 reply on the raw channel, and nothing else changes.
        if (device == null) {// 非法设备注销
            t808MessageUtil.common(channel, message.getMsgHead(), 1);
            return;
        }
        	
        // Key is the vehicle id plus "-vehiclestatus", e.g. id 42 gives "42-vehiclestatus"; the
        // same key is cleared locally and queued to Redis with value 0.
        String statusKey = new StringBuilder(String.valueOf(device.getVehicleInfo().getId())).append("-").append("vehiclestatus").toString();
        deviceManager.removeDeviceData(statusKey);
        redisQueue.putRedisBean(new RedisBean(statusKey, 0));// 保存车辆在线状态
        webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337, device, device.getIMEI()),device.getDeviceId());// 发送下线消息到web
        // After removal, later messages from this mobile find no device; the local reference still
        // serves the ack and log below, and, unlike T808ServerHandler.logout, the channel stays
        // open.
        T808ReceiveManager.getInstance().removeSuperiorDevice(device.getMobile());
        t808MessageUtil.common(device, message.getMsgHead(), 0);
        webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(message, device));// 发送下线消息到web
        LOG.info("上级平台-设备注销： 车牌号("+device.getPlateLicense()+") 设备编号：("+device.getIMEI()+")");
    }
    
    
    /**
     * Compares the code set by register with the one in the body, which is cast to Auth. On a
     * match it binds the current channel and address, marks the device authenticated and acks with
     * result 0. It then notifies the web with code 3081 and a T809 check message, and registers
     * the device upward to T809.
     */
    private void auth(ChannelHandlerContext ctx ,T808Message msg,T808Device device){
        if (device == null) {// 未注册设备鉴权
        	LOG.info("上级平台-鉴权失败：设备未注册");
            t808MessageUtil.common(ctx.channel(), msg.getMsgHead(), 1);
            return;
        }
        
        if (!device.getAuthCode().equals(((Auth) msg.getMsgBody()).getAuthCode())) {// 鉴权码错误
            t808MessageUtil.common(device,  msg.getMsgHead(), 1);
            LOG.info("上级平台-鉴权失败：鉴权码错误(["+((Auth) msg.getMsgBody()).getAuthCode()+"])");
            return;
        } else {
            device.setChannel(ctx.channel());
            device.setAddress(ctx.channel().remoteAddress().toString());
            device.setAuth(true);
            /**
             * 设备鉴权成功通知下级平台
             */
            t808MessageUtil.common(device,  msg.getMsgHead(), 0);
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3081, device), device.getDeviceId());
            webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(msg, device));
            t809MessageUtil.upRegisterTo809(device);
        }
    }
    
    /**
     * 注册
     * @param ctx
     * @param message
     * @param device
     * @return
     */
    private T808Device register(ChannelHandlerContext ctx ,T808Message message,T808Device device){
    	String mobile = message.getMsgHead().getMobile();
        Register register = (Register) message.getMsgBody();
        //注册信息校验 0-注册成功；1-车辆已被注册；2-车辆在数据库中不存在；3-设备已被注册；4-设备在数据库中不存在
        int regRet =  T808ReceiveManager.getInstance().checkRegister(mobile);
        RegisterAck ack = null;
        // Result 0 adds the device with this channel to the manager and reads it back. The auth
        // code is MD5Helper.encrypt16 of the IMEI plus a fixed suffix, computed once for the
        // device and again for the ack, so both hold the same value.
        if(regRet == 0){//注册
        	T808ReceiveManager.getInstance().addSuperiorDevice(mobile,ctx.channel());
        	device = T808ReceiveManager.getInstance().getDevice(mobile);
            // 上级平台自定义的鉴权码
        	if(device!=null){
        		device.setAuthCode(MD5Helper.encrypt16(register.getDeviceImei() + "<AUTH_CODE_SALT>"));
        		device.setChannel(ctx.channel());
        		T808ReceiveManager.getInstance().addRegisterDevice(device);
        	}
        	
        	ack = new RegisterAck(message.getMsgHead().getMsgSN(), regRet, MD5Helper.encrypt16(register.getDeviceImei() + "<AUTH_CODE_SALT>"));
        }else{//注册失败
        	// Any non-zero result is echoed in the ack with no auth code, and the device argument
        	// is returned unchanged.
        	ack = new RegisterAck(message.getMsgHead().getMsgSN(), regRet, null);
        }
        // The 0x8100 reply carries the request's msgSN so the sender can match it.
        T808Message msg = new T808Message(new T808MsgHead(0x8100, mobile, 0x0001),ack);
        ctx.writeAndFlush(msg);
        return device;
    }
    
    
	
}
