/*
 * Handles replies read from a forwarding connection and answers them on the same channel. A
 * register reply with result 0 is answered at once with an auth message that carries the returned
 * auth code. A failed general ack for message 258 or 512 triggers a new register, built from the
 * device data stored under the head's mobile number. Exceptions and writer-idle events close the
 * channel.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.PublicVariable;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.Auth;
import com.zw.domain.msg.t808.body.ClientGeAck;
import com.zw.domain.msg.t808.body.Register;
import com.zw.domain.msg.t808.body.RegisterAck;
import com.zw.handle.DeviceManager;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.net.SocketAddress;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 转发处理类
 */
public class T808ForwardedHandler extends ChannelInboundHandlerAdapter {

    private static Logger logger = LogManager.getLogger(T808ForwardedHandler.class);

    private DeviceManager deviceManager;

    public T808ForwardedHandler(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        T808Message message = (T808Message) msg;
        T808MsgHead head = message.getMsgHead();
        Integer msgID = head.getMsgID();
        // Only the two reply IDs whose bodies are cast below are handled. Every other message
        // stops here and is not passed further down the pipeline.
        switch (msgID) {
            case 32769:
                geAck(message, ctx.channel());
                break;
            case 33024:
                auth(message, ctx.channel());
                break;
        }
    }

    private void auth(T808Message message, Channel channel) {
        RegisterAck ack = (RegisterAck) message.getMsgBody();
        T808MsgHead head = message.getMsgHead();
        // The incoming head is reused with only its ID changed, so the auth keeps the reply's
        // mobile number and serial. A non-zero register result sends nothing.
        if (ack.getRegRet() == 0) {
            head.setMsgID(258);
            Auth auth = new Auth();
            auth.setAuthCode(ack.getAuthCode());
            message.setMsgBody(auth);
            channel.writeAndFlush(message);
        }
    }

    private void geAck(T808Message message, Channel channel) {


        T808MsgHead head = message.getMsgHead();
        ClientGeAck ack = (ClientGeAck) message.getMsgBody();

        // Acks for any other message, and acks with result 0, are ignored.
        if (ack.getAckID() == 258 || ack.getAckID() == 512) {//鉴权或消息512的应答
            if (ack.getResult() != 0) {//应答失败，重新注册
                reRegiste(head, channel);
            }
        }
    }

    /**
     * 重新注册
     */
    private void reRegiste(T808MsgHead head, Channel channel) {
        // The stored device is the only source of register fields, so a mobile number with no
        // entry gets no re-register.
        T808Device device = (T808Device) PublicVariable.regsterMap.get(head.getMobile());
        if (device == null) {
            return;
        }
        // The head of the failed ack is reused, so the register goes out under the same mobile
        // number and serial.
        head.setMsgID(256);
        Register register = new Register();
        //设置市县域ID
        register.setCityId(device.getCityId());
        //设置终端IMEI
        register.setDeviceImei(device.getIMEI());
        //设置终端类型
        register.setDeviceType(device.getType());
        //设置车牌颜色
        register.setPlateColor(device.getPlateColor());
        //设置省域ID
        register.setProvinceId(device.getProvinceId());
        //设置制造商名称
        register.setVenderName(device.getVenderName());
        //设置车牌号
        register.setPlateLicense(device.getPlateLicense());
        T808Message message = new T808Message();
        message.setMsgHead(head);
        message.setMsgBody(register);

        channel.writeAndFlush(message);
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause)
            throws Exception {
        logger.error("808转发异常" + cause.getMessage(), cause);
        // Closing is the only response to a failure; nothing is resent.
        context.channel().close();
    }

    /**
     * 写空闲超时处理
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Only writer-idle events close the channel. Reader-idle, all-idle and non-idle events
            // are ignored and not passed on.
            if (e.state() == IdleState.WRITER_IDLE) {
                ctx.channel().close();
                if (logger.isDebugEnabled()) {
                    logger.debug(ctx.channel().remoteAddress()
                            + "---No data was received for a while ,read time out... ...");
                }
            }
        }
    }

    public SocketAddress getLocalAddress(ChannelHandlerContext context) {
        return context.channel().localAddress();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }
}
