/*
 * Inbound Netty handler for device connections that passes every read to GvMsgHandler and turns
 * connection loss into device cleanup. When a channel goes inactive and DeviceManager knows its
 * device, the device data under a vehicle status key is removed and a RedisBean with 0 is queued
 * for that key. An offline message is then pushed to web clients and the channel mapping is
 * dropped. A read idle timeout closes the channel, which leads to the same cleanup.
 */
package com.zw.protocol.gv.factory;

import com.zw.domain.RedisBean;
import com.zw.domain.device.gv.GvDevice;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.gv.GvMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <p>Title: GvServerHandler</p>
 * <p>Description: 消息处理 </p>
 */
public class GvServerHandler  extends ChannelInboundHandlerAdapter {
    private  static final Logger LOG = LoggerFactory.getLogger(GvServerHandler.class);
    private GvMsgHandler handler;
    private RedisQueue redisQueue;
    private MsgUtil msgUtil;
    private DeviceManager deviceManager;
    private WebClientManager webClientManager;

    /**
     * Fluent setter that returns this for chaining and replaces the MsgUtil given to the
     * constructor.
     */
    public GvServerHandler setMsgUtil(MsgUtil msgUtil) {this.msgUtil = msgUtil;
        return this;}

    public GvServerHandler(GvMsgHandler handler, RedisQueue redisQueue, MsgUtil msgUtil, DeviceManager deviceManager, WebClientManager webClientManager){
        this.handler = handler;
        this.redisQueue = redisQueue;
        this.msgUtil = msgUtil;
        this.deviceManager = deviceManager;
        this.webClientManager = webClientManager;

    }

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        handler.handle(ctx,msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // Only logs; the channel is not closed here and the exception is not passed further.
        LOG.error(cause.getMessage(), cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        GvDevice device = (GvDevice)deviceManager.getDeviceByChannel(ctx.channel());
        if(device != null){
            LOG.error("=============设备主动断开连接(" + device.getDeviceNumber() + ")===============");
            //清除redis设备链接通道
            String redisKey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
            deviceManager.removeDeviceData(redisKey);
            redisQueue.putRedisBean(new RedisBean(redisKey, 0));

            //推送设备离线信息到web
            Object json = msgUtil.getMsg(0x0D09, device, device.getDeviceNumber());
            webClientManager.sendStatusMsgToWeb(json, device.getDeviceId());
            deviceManager.removeByChannel(ctx.channel());
        }
        // Fired whether or not a device was found, so later handlers still see the event.
        ctx.fireChannelInactive();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        Channel channel = ctx.channel();
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            if (e.state() == IdleState.READER_IDLE) {
                // Closing the channel triggers channelInactive, which runs the device cleanup
                // above.
                channel.close();
                if(LOG.isDebugEnabled()){
                    LOG.debug(channel.remoteAddress()+"---No data was received for a while ,read time out... ...");
                }
            } else if (e.state() == IdleState.WRITER_IDLE) {
                if(LOG.isDebugEnabled()){
                    LOG.debug(channel.remoteAddress()+"---No data was sent for a while.write time out... ...");
                }
            }
        }
    }
}
