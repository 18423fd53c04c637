/*
 * Receives decoded KKSMsg objects at the end of the pipeline and passes each one to KKSMsgHandler.
 * When a channel goes inactive, it looks up the device bound to it. If there is one, it drops the
 * cached vehicle status, queues a Redis update setting that status to 0, sends message 3337 to the
 * web client for the device and unbinds the channel. The DeviceManager and WebClientManager come
 * only from the chained setters, so those must be called before the handler sees a disconnect.
 */
package com.zw.protocol.kks.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.RedisBean;
import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.msg.kks.KKSMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.kks.KKSMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.IOException;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KKSServerHandler extends ChannelInboundHandlerAdapter {

    private static final Logger LOG = LoggerFactory.getLogger(KKSServerHandler.class);

    private KKSMsgHandler handler;

    private MsgUtil msgUtil;

    private RedisQueue redisQueue ;
    private WebClientManager webClientManager ;
    private DeviceManager deviceManager;


    public KKSServerHandler setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        return this;
    }

    public KKSServerHandler setWebClientManager(WebClientManager webClientManager) {
        this.webClientManager = webClientManager;
        return this;
    }

    public KKSServerHandler(KKSMsgHandler handler, MsgUtil msgUtil, RedisQueue redisQueue) {
        this.handler = handler ;
        this.msgUtil = msgUtil;
        this.redisQueue = redisQueue;

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        LOG.info("康凯斯-服务器接收到消息：" + JSON.toJSONString(msg));
        // The cast relies on the decoder in front emitting only KKSMsg, which KKSDecoder does.
        handler.handle(ctx, (KKSMsg) msg);

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // The exception is only logged; the channel is not closed and the event goes no further.
        LOG.error("Unexpected exception from downstream, cause={}", cause.getMessage(), cause);
        if (cause instanceof IOException) {
            LOG.warn("Channel is closed, remote address={}...", getRemoteAddress(context));
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // 链路断开
        KKSDevice device = (KKSDevice) deviceManager.getDeviceByChannel(ctx.channel());
        if(device != null) {			//设备退出登录


            // The status key has the form <vehicle id>-vehiclestatus and is used both for the
            // local cache and for the Redis write.
            String key = device.getVehicleInfo().getId() + "-"+"vehiclestatus";
            deviceManager.removeDeviceData(key);
            redisQueue.putRedisBean(new RedisBean(key, 0	));
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337, device, device.getDeviceNumber()), device.getDeviceId());
            LOG.info("KKS设备断开连接 "+device.getDeviceNumber());
            // Unbinding comes last because the lookups above need the channel-to-device mapping.
            deviceManager.removeByChannel(ctx.channel());
        }

    }

    public SocketAddress getLocalAddress(ChannelHandlerContext context) {
        return context.channel().localAddress();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }



}
