/*
 * Handles 808 messages that a peer platform forwards over a channel. handle looks the device up by
 * the header mobile among T808ReceiveManager's registered devices, logs the message, and replies
 * with result 1 when the device is unknown or the message is a 0x0100 registration. Otherwise it
 * points the device's channel at the peer connection and dispatches by message id to
 * T808MessageUtil helpers or to logout; logout clears the vehicle status locally and in Redis and
 * notifies the web side.
 */
package com.zw.handle.t808;

import com.alibaba.fastjson.JSON;
import com.zw.domain.RedisBean;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;
import com.zw.protocol.util.T808MessageUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 处理同级平台转发过来的808消息
 *
 *
 */
@Component
public class T808PeerServerHandler {

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private T808MessageUtil t808MessageUtil;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private RedisQueue redisQueue;

    private static final Logger LOG = LoggerFactory.getLogger(T808PeerServerHandler.class);

    public void handle(ChannelHandlerContext ctx, T808Message msg) throws Exception {
        T808MsgHead head = msg.getMsgHead();
        Integer msgID = head.getMsgID();
        String mobile = head.getMobile();
        // Only the registered-device map is consulted; unlike getDevice, no connection record is
        // needed.
        T808Device device = T808ReceiveManager.getInstance().getPeerDevice(mobile);    //注册车辆
        StringBuilder logmsg = new StringBuilder("T808服务器接收到同级平台转发消息：上级平台地址：");
        logmsg.append(ctx.channel().remoteAddress().toString());
        logmsg.append(" 消息内容：").append(JSON.toJSONString(msg));
        // A registration from a peer is never processed; it gets the same reply as an unknown
        // device.
        if (device == null || msgID == 0x0100) {
            logmsg.append(" 平台无设备绑定信息：").append(mobile);
            LOG.info(logmsg.toString());
            t808MessageUtil.common(ctx.channel(), msg.getMsgHead(), 1);
            return;
        }
        // Set before dispatch so replies produced by the helpers below go back over this peer
        // connection.
        device.setChannel(ctx.channel());    //应答发往该同级平台连接
        logmsg.append(" 设备信息：").append(device.getIMEI());
        logmsg.append(" ").append(device.getMobile()).append(" ").append(device.getPlateLicense());
        logmsg.append(" 车辆信息:").append(device.getVehicleInfo().getMobile()).append(" ");
        logmsg.append(device.getVehicleInfo().getBrand());
        LOG.info(logmsg.toString());
        switch (msgID) {
            case 0x0001:    //通用应答
            case 0x0002:    //心跳
            case 0x0104:    //查询终端参数应答
            case 0x0107:    //查询终端属性应答
            case 0x0108:    //升级结果通知
            case 0x0301:    //事件报告
            case 0x0302:    //提问应答
            case 0x0500:    //车辆控制应答
            case 0x0700:    //行驶记录数据上传
            case 0x0805:    //摄像头立即拍摄命令应答
            case 0x0900:    //数据上行透传
            case 0x1206:
                // These ids share currencyHandle with false as the third argument; the group below
                // passes true.
                t808MessageUtil.currencyHandle(msg, device, false, ctx);
                break;
            case 0x0003:    //注销
                logout(ctx.channel(), device, msg);
                break;
            case 0x0200:    //位置信息汇报
            case 0x0201:    //位置信息查询应答
            case 0x0704:    //批量定位信息上报
                t808MessageUtil.t808LocationHandle(msg, device, ctx);
                break;
            case 0x0303:
            case 0x0701:
            case 0x0702:    //驾驶员身份信息采集上报
            case 0x1005:
            case 0x1205:    //上传音视频资源列表
                t808MessageUtil.currencyHandle(msg, device, true, ctx);
                break;
            case 0x0801:    //多媒体数据上传
                t808MessageUtil.multimediaAck(device, msg, ctx);
                break;
            // Unlisted ids are logged above but get no reply.
            default:
                break;
        }
    }

    private void logout (Channel channel, T808Device device, T808Message message) {
        if (device == null) {
            t808MessageUtil.common(channel, message.getMsgHead(), 1);  //通用应答
            return;
        }
        // Example: vehicle id 42 gives key "42-vehiclestatus".
        String key = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
        deviceManager.removeDeviceData(key);    //清除车辆状态信息
        // Queues the key for the Redis worker, so the Redis side is updated asynchronously after
        // the local removal.
        redisQueue.putRedisBean(new RedisBean(key, 0));
        //发送注销应答，以及车辆注销消息。
        webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337, device, device.getIMEI()), device.getDeviceId());    //发送车辆注销检测应答
        // Reply result 0 is sent through the device, whose channel handle has just set to the peer
        // connection.
        t808MessageUtil.common(device, message.getMsgHead(), 0); //通用应答
        webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(message,device));    //发送车辆注销信息
        LOG.info("设备注销： 车牌号(" + device.getPlateLicense() + ") 设备编号：(" + device.getIMEI() + ")");
    }
}
