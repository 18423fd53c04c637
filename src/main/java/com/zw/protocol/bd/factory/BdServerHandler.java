/*
 * Last inbound handler on a device channel: passes each decoded BDMessage to BdMsgHandler, logs
 * exceptions, closes the channel on any user event, and on disconnect marks a registered device
 * offline. The device and web client managers arrive through chainable setters after construction,
 * and channelInactive dereferences both once a device is found, so they must be set before a
 * registered device's channel goes inactive.
 */
package com.zw.protocol.bd.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.RedisBean;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.bdtd.BdMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desp 服务器消息处理
 * 
 */
public class BdServerHandler extends ChannelInboundHandlerAdapter {

    private static final Logger LOG = LoggerFactory.getLogger(BdServerHandler.class);
    
    private BdMsgHandler handler;//消息处理
    
    private RedisQueue redisQueue;
    
    private MsgUtil msgUtil;
    
    private DeviceManager deviceManager;
    
    private WebClientManager webClientManager;

    public BdServerHandler(BdMsgHandler handler, RedisQueue redisQueue, MsgUtil msgUtil) {
        this.handler = handler;
        this.redisQueue = redisQueue;
        this.msgUtil = msgUtil;
    }
    
    public BdServerHandler setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        return this;
    }
    
    public BdServerHandler setWebClientManager(WebClientManager webClientManager) {
		this.webClientManager = webClientManager;
		return this;
	}

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    
        LOG.info("北斗服务器接收到消息："+JSON.toJSONString(msg));
        // The cast relies on BdDecoder sitting earlier in the pipeline and emitting BDMessage
        // objects.
        handler.handle(ctx, (BDMessage) msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // Only logs: the channel stays open and the exception is not passed to later handlers.
        LOG.error(cause.getMessage(), cause);
    }
    
    

    @Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// A null device means this channel was never registered, so only the event is propagated.
		BdDevice device = (BdDevice) deviceManager.getDeviceByChannel(ctx.channel());
		if (device != null) {
			LOG.error("=============设备主动断开连接(" + device.getDeviceNumber() + ")===============");
			// Example: people info id 42 gives key "42-vehiclestatus".
			String statusKey = device.getPeopleInfo().getId()+"-"+"vehiclestatus";
			deviceManager.removeDeviceData(statusKey);
			// Queues status 0 for that key after dropping the cached value for it.
			redisQueue.putRedisBean(new RedisBean(statusKey, Integer.valueOf(0)));//定位离线
			webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(Integer.valueOf(3337), device, "1"), device.getDeviceId());//发送离线消息给web端
			// Removed last because the steps above still read the device found for this channel.
			deviceManager.removeByChannel(ctx.channel()); //连接断开，移除设备
		}
		// Propagates to later handlers whether or not a device was found.
		ctx.fireChannelInactive();
	}

	/**
	 * 心跳超时关闭连接
	 */
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt)throws Exception {
		// Closes on every user event, not only idle timeouts, and does not pass the event on.
		Channel channel = ctx.channel();
		channel.close();
	}

	public SocketAddress getLocalAddress(ChannelHandlerContext context) {
        return context.channel().localAddress();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }

}
