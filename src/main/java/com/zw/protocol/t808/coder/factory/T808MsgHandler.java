/*
 * Netty inbound handler for T808 device connections. Each decoded message goes to the shared
 * T808ServerHandler. When a channel closes, the device bound to it is looked up through
 * DeviceManager, its vehicle status is reset in Redis and web clients are told about the unbind.
 * Only then is the channel mapping dropped. Any user event closes the channel, and exceptions are
 * only logged.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.domain.RedisBean;
import com.zw.domain.device.Device;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.handle.t808.T808ServerHandler;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T808上报消息公用handler
 *
 */
public class T808MsgHandler extends ChannelInboundHandlerAdapter {

	private final static Logger LOG = LoggerFactory.getLogger(T808MsgHandler.class);
	private static int index = 0;
	private T808ServerHandler handler;
	private RedisQueue redisQueue;
	private MsgUtil msgUtil;
	private DeviceManager deviceManager;
	private WebClientManager webClientManager;

	public T808MsgHandler(T808ServerHandler handler, MsgUtil msgUtil, RedisQueue redisQueue, DeviceManager deviceManager,
						  WebClientManager webClientManager) {
		this.handler = handler;
		this.msgUtil = msgUtil;
		this.redisQueue = redisQueue;
		this.deviceManager = deviceManager;
		this.webClientManager = webClientManager;
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (msg == null) {
			return;
		}
		// The cast relies on an earlier decoder in the pipeline having produced a T808Message; any
		// other object type throws ClassCastException here.
		T808Message message = (T808Message) msg;
		handler.handle(ctx, message);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
		// A forced close by the remote host is recognised only by its message text and is logged
		// without a stack trace; every other cause is logged with its stack trace.
		if(cause.getMessage() != null && cause.getMessage().contains("远程主机强迫关闭了一个现有的连接")){
			LOG.error("T808服务器-远程主机强迫关闭了一个现有的连接" + cause.getMessage());
		}else{
			LOG.error("T808服务器未知异常-{}", cause.getMessage(), cause);
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		Channel channel = ctx.channel();
		// The lookup must run before removeByChannel below, or the device could no longer be found
		// for this channel.
		Device device = deviceManager.getDeviceByChannel(channel);
		if(device != null){
			//发送redis中车辆绑定状态改为未绑定
			String statusKey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
			// The status key joins the vehicle id with a fixed suffix, so vehicle id 42 gives
			// "42-vehiclestatus". The cached entry is dropped and status 0 is queued for Redis.
			deviceManager.removeDeviceData(statusKey);
			redisQueue.putRedisBean(new RedisBean(statusKey, 0));
			//发送解绑的消息通知给web
			webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337,device,device.getVehicleInfo().getDeviceNumber()), device.getDeviceId());
			LOG.info("设备断开连接(" + device.getVehicleInfo().getDeviceNumber() + "),绑定车牌号：" + device.getVehicleInfo().getBrand());
		}
		deviceManager.removeByChannel(channel);
		// Passes the inactive event on so later handlers in the pipeline still see it.
		ctx.fireChannelInactive();
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// The cast assumes every device registered on this channel is a T808Device.
		T808Device device = (T808Device)deviceManager.getDeviceByChannel(ctx.channel());
		if(device != null){
			LOG.info(ctx.channel().remoteAddress().toString()+"设备连接超时" + device.getIMEI() + ",绑定车牌号：" + device.getVehicleInfo().getBrand());
		}
		// The channel is closed for any user event, not only timeouts, and closing it leads on to
		// channelInactive, where the device cleanup happens.
		ctx.channel().close();
	}
}
