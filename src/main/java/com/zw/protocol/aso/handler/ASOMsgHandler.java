/*
 * Netty inbound handler for device connections that takes already-decoded T808Message objects and
 * passes each one to ASOMessageHandler. It also tears down per-device state when a connection ends
 * and closes channels that stop sending data. DeviceManager maps each channel to its device, and
 * the disconnect path reads that mapping before removing it. A reader-idle close leads Netty to
 * call channelInactive, so idle and dropped connections are cleaned up the same way.
 */
package com.zw.protocol.aso.handler;

import com.zw.domain.RedisBean;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.aso.ASOMessageHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.IOException;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASOMsgHandler extends ChannelInboundHandlerAdapter {
    //引入LOG
    private static final Logger LOG = LoggerFactory.getLogger(ASOMsgHandler.class);
    //引入自己写的比较核心的MessageHandler
    private ASOMessageHandler handler;
    //引入自己写的而比较核心的RedisQueue
    private RedisQueue redisQueue;
    //消息工具类
    private MsgUtil msgUtil;

    private WebClientManager webClientManager;
    //设备管理,按通道管理已连接的设备
    private DeviceManager deviceManager;

    /**
     * All collaborators are injected here, so one instance can be shared or created per channel
     * depending on how the pipeline builds it.
     */
    public ASOMsgHandler(ASOMessageHandler handler,RedisQueue redisQueue, MsgUtil msgUtil, WebClientManager webClientManager, DeviceManager deviceManager) {
        this.handler = handler;
        this.redisQueue = redisQueue;
        this.msgUtil = msgUtil;
        this.webClientManager = webClientManager;
        this.deviceManager=deviceManager;
    }

    //接收到客户端消息
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        //直接获取的msg是T808Message
        T808Message message= (T808Message)msg;
        // An earlier decoder in the pipeline must produce T808Message, or the cast above throws
        // ClassCastException. The message is not passed on to later handlers.
        LOG.info("艾赛欧-服务器接收到消息："+msg.toString());
        //核心Handler开始对消息进行逻辑处理
        handler.handle(ctx,message);
    }




    //远程主机强制关闭连接时只记录简要日志
    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception{
        String causeMessage = cause.getMessage();
        // A forced close by the remote peer is logged with its message only and no stack trace.
        // Every other cause is logged in full. The exception is not propagated and the channel is
        // not closed here.
        if (causeMessage != null && causeMessage.contains("远程主机强迫关闭了一个现有的连")){
            LOG.error("Unexpected exception from downstream, cause={}", causeMessage);
            return;
        }
        LOG.error("Unexpected exception from downstream, cause={}", causeMessage, cause);
        if (cause instanceof IOException) {
            // Only the remote address is logged for I/O failures.
            LOG.warn("Channel is closed, remote address={}...",this.getRemoteAddress(context));
        }
    }


    /**
     * ChannelInactive 断开连接时候调用的
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LOG.info("======================设备主动断开连接===============================================");
        // The device must be looked up before removeByChannel below, because the status key and
        // the web notification both need it. If no device is mapped to this channel, only the
        // event is forwarded.
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx.channel());
        if (device != null) {
            //改变认证状态标志
            device.setAuth(false);
            //车辆状态的key: 车辆ID + "-vehiclestatus"
            String statusKey = device.getVehicleInfo().getId() + "-" + "vehiclestatus";
            //从缓存中移除一个车辆的数据
            deviceManager.removeDeviceData(statusKey);
            //状态为0说明设备已经断开连接,redisQueue用于操作redis
            redisQueue.putRedisBean(new RedisBean(statusKey, 0));
            // Tells web clients that this device went offline; the message content is built by
            // msgUtil.
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337,device,device.getIMEI()),device.getDeviceId());
            LOG.info("设备断开连接(" + device.getIMEI() + "),绑定车牌号：" + device.getVehicleInfo().getBrand());
            //将映射当中的设备删除
            deviceManager.removeByChannel(ctx.channel());
        }
        // Forwards the event so that later handlers in the pipeline still see the disconnect.
        ctx.fireChannelInactive();

    }


    /**
     * Only reader-idle events are acted on, and the event is not passed further down the pipeline.
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        Channel channel = ctx.channel();
        //空闲检测事件
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            //如果是reader空闲状态呢evt就进入判断流程
            if (e.state() == IdleState.READER_IDLE) {
                //关闭通道
                channel.close();
                //出信息
                if (LOG.isDebugEnabled()) {
                    // The close above triggers channelInactive, which removes the device and
                    // publishes status 0.
                    LOG.debug(channel.remoteAddress() + "---No data was received for a while ,read time out... ...");
                }
            }
        }
    }



    public SocketAddress getLocalAddress(ChannelHandlerContext context){
        return context.channel().localAddress();
    }

    /**
     * Used by exceptionCaught to log which peer failed.
     */
    public SocketAddress getRemoteAddress(ChannelHandlerContext context){
        return  context.channel().remoteAddress();
    }
}
