/*
 * Netty inbound handler for F3 standby-device connections. Each inbound object is cast to a
 * T808Message, logged and passed with its channel context to the F3MessageHandler. When a channel
 * goes inactive, it finds the device bound to that channel and marks it unauthenticated. It then
 * clears its cached and Redis status, tells web clients it went offline, unbinds the channel and
 * passes the event on. Exceptions are only logged, and any user event closes the channel.
 */
package com.zw.protocol.f3standby.handler;

import com.zw.domain.RedisBean;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.f3.F3MessageHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.IOException;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class F3MsgHandler extends ChannelInboundHandlerAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(F3MsgHandler.class);

    private F3MessageHandler handler;
    private RedisQueue redisQueue;
    private MsgUtil msgUtil;
    private WebClientManager webClientManager;
    private DeviceManager deviceManager;

    public F3MsgHandler(F3MessageHandler handler, RedisQueue redisQueue,
                        MsgUtil msgUtil, WebClientManager webClientManager,
                        DeviceManager deviceManager) {
        this.handler = handler;
        this.redisQueue = redisQueue;
        this.msgUtil = msgUtil;
        this.webClientManager = webClientManager;
        this.deviceManager = deviceManager;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Anything other than a T808Message throws ClassCastException here, which Netty hands to
        // exceptionCaught.
        T808Message message = (T808Message)msg;

        LOG.info("F3超长待机-服务器接收到消息："+msg.toString());

        handler.handle(ctx, message);
    }


    /**
     * 出现异常关闭连接时处理
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // When the message contains the forced-close text, only the message is logged, with no
        // stack trace. This method neither closes the channel nor passes the exception down the
        // pipeline.
        if (cause.getMessage() != null && cause.getMessage().contains("远程主机强迫关闭了一个现有的连")) {
            LOG.error("F3超长待机-服务器未知异常, cause={}", cause.getMessage());
            return;
        }
        LOG.error("F3超长待机-服务器未知异常, cause={}", cause.getMessage(), cause);
        if (cause instanceof IOException) {
            LOG.warn("Channel is closed, remote address={}...", getRemoteAddress(context));
        }
    }

    /**
     * 关闭通道时执行
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LOG.info("======================设备主动断开连接===============================================");
        // The device must be looked up before removeByChannel runs, because that call drops the
        // channel-to-device binding this lookup depends on. A channel with no bound device skips
        // all cleanup.
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx.channel());
        if(device!=null){
            device.setAuth(false);
            // The key joins the vehicle id with a fixed suffix, so vehicle id "v1" gives
            // "v1-vehiclestatus". The same key is used for the local removal and the Redis write
            // of 0.
            String rediskey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
            deviceManager.removeDeviceData(rediskey);
            //清redis设备状态
            redisQueue.putRedisBean(new RedisBean(rediskey, 0));
            //向前端发设备状态消息--下线
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337, device, device.getIMEI()),
                    device.getDeviceId());
            LOG.info("设备断开连接("+device.getIMEI()+"),绑定车牌号："+device.getVehicleInfo().getBrand());
            deviceManager.removeByChannel(ctx.channel());
        }
        // Propagation runs whether or not a device was found, so later handlers always see the
        // inactive event.
        ctx.fireChannelInactive();
    }


    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Every user event, whatever its type, closes the channel and is not propagated. In Netty,
        // that close then triggers channelInactive above, which does the device cleanup.
        ctx.channel().close();
    }

    public SocketAddress getLocalAddress(ChannelHandlerContext context) {
        return context.channel().localAddress();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }
}
