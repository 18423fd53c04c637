/*
 * Receives each UDP datagram, decodes it with a new BSJCheckDecoder and passes any valid
 * BSJMessage to BSJHandler, together with the context and the original packet. When the channel
 * goes inactive, it looks up the device bound to that channel. If there is one, it removes the
 * device's status entry, queues a Redis status of 0, sends a 0x0D09 status message to web clients
 * and unbinds the channel. In every case it passes the event on.
 */
package com.zw.protocol.bsj.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.RedisBean;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.bsj.BSJHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BSJServerHandler extends SimpleChannelInboundHandler<DatagramPacket> {

	private static final Logger LOG = LoggerFactory.getLogger(BSJServerHandler.class);
	private BSJHandler handler;
	private RedisQueue redisQueue;
	private MsgUtil msgUtil;
	private DeviceManager deviceManager;
	private WebClientManager webClientManager;

	public BSJServerHandler(BSJHandler handler, RedisQueue redisQueue, MsgUtil msgUtil, DeviceManager deviceManager, WebClientManager webClientManager) {
		this.handler = handler;
		this.redisQueue = redisQueue;
		this.msgUtil = msgUtil;
		this.deviceManager = deviceManager;
		this.webClientManager = webClientManager;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {
		// decode retains and releases the packet content itself, so the automatic release that
		// SimpleChannelInboundHandler performs after this method still balances.
		BSJMessage msgS = new BSJCheckDecoder().decode((ByteBuf) msg.content());
		// This runs before the null check, so rejected frames are logged as null.
		LOG.info("博实结-服务器接收到消息：" + JSON.toJSONString(msgS));
		if (msgS != null) {
			handler.handle(ctx, msgS, msg);
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// Only the message text is logged, and the exception is not passed further down the
		// pipeline.
		LOG.error(cause.getMessage());
	}

	@Override
	public void channelInactive(ChannelHandlerContext channelHandlerContext)throws Exception{
		BSJDevice device = (BSJDevice) deviceManager.getDeviceByChannel(channelHandlerContext.channel());
		if (device != null) {
			LOG.error("=============设备主动断开连接(" + device.getDeviceNumber() + ")===============");
			// The same key, vehicle id plus "-vehiclestatus", is removed from local device data
			// and queued to Redis with value 0.
			String statusKey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
			deviceManager.removeDeviceData(statusKey);
			redisQueue.putRedisBean(new RedisBean(statusKey, 0)); // 离线车辆
			webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(0x0D09, device, "1"), device.getDeviceId());  // 离线车辆
			deviceManager.removeByChannel(channelHandlerContext.channel());
		}
		// Fired whether or not a device was found, so later handlers still see the inactive event.
		channelHandlerContext.fireChannelInactive();
	}
}
