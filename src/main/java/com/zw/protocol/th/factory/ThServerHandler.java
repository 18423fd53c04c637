/*
 * Last inbound handler of the TH pipeline. It logs each decoded message as JSON and passes it to
 * ThMsgHandler, and it also covers errors, disconnects and user events. On disconnect, a device
 * bound to the channel is marked offline in Redis, its status entry is removed, web clients are
 * told it went offline, and then the channel binding is dropped.
 */
package com.zw.protocol.th.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.RedisBean;
import com.zw.domain.device.th.ThDevice;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.handle.th.ThMsgHandler;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.IOException;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 天禾消息处理main
 */
@Component
public class ThServerHandler extends ChannelInboundHandlerAdapter {
	
	private static final Logger LOG = LoggerFactory.getLogger(ThServerHandler.class);
    private ThMsgHandler handler;

    private MsgUtil msgUtil;

    private WebClientManager webClientManager;

    private DeviceManager deviceManager;

    private RedisQueue redisQueue;

    public ThServerHandler(ThMsgHandler handler,WebClientManager webClientManager, DeviceManager deviceManager, RedisQueue redisQueue,MsgUtil msgUtil) {
        this.handler = handler;
        this.webClientManager = webClientManager;
        this.deviceManager = deviceManager;
        this.redisQueue = redisQueue;
        this.msgUtil = msgUtil;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		LOG.info("天禾-服务器接收到消息：" + JSON.toJSONString(msg));
        // All message logic lives in ThMsgHandler; this handler only logs and forwards.
        handler.channelRead(ctx, msg);
    }
    
	@Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // The exception is only logged; the channel is neither closed nor passed further down the
        // pipeline.
        LOG.error("Unexpected exception from downstream, cause={}", cause.getMessage(), cause);
        if (cause instanceof IOException) {
            LOG.warn("Channel is closed, remote address={}...", getRemoteAddress(context));
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ThDevice device = (ThDevice) this.deviceManager.getDeviceByChannel(ctx.channel());
        if(device!=null){
        	LOG.info("=============设备主动断开连接("+device.getDeviceNumber()+")===============");
            // The key is "<vehicleId>-vehiclestatus", the same text used for the Redis write and
            // for the device manager's own copy.
            String statusKey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
            /*在redis中将车辆状态置为0*/
            redisQueue.putRedisBean(new RedisBean(statusKey,Integer.valueOf(0)));
            deviceManager.removeDeviceData(statusKey);
            //离线
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(Integer.valueOf(3337),device,device.getDeviceNumber()), device.getDeviceId());
            
            // The channel binding is removed last, because the steps above need the channel to
            // find the device.
            deviceManager.removeByChannel(ctx.channel());
        }
        
        // Passed on so later handlers also see the inactive event, whether or not a device was
        // bound.
        ctx.fireChannelInactive();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Every user event, whatever its type, closes the channel, which then triggers
        // channelInactive.
        ctx.channel().close();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }
}
