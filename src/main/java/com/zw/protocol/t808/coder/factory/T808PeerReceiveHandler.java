/*
 * Inbound handler for connections from peer platforms that forward T808 data. When a channel
 * becomes active, T808ReceiveManager checks it. A channel that fails the check is closed and one
 * that passes is registered with the manager. Each message read on the channel is handed to
 * T808PeerServerHandler.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.t808.T808PeerServerHandler;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 接收同级平台推送数据handler
 *
 */
public class T808PeerReceiveHandler extends ChannelInboundHandlerAdapter {

    private static Logger logger = LogManager.getLogger(T808PeerReceiveHandler.class);

    private T808PeerServerHandler handler;

    public T808PeerReceiveHandler(T808PeerServerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        //进行IP校验，校验不通过断开连接
        boolean check = T808ReceiveManager.getInstance().checkPeerPlatform(ctx.channel());
        if (!check) {
            logger.error("接收同级级平台T808转发数据IP非法；拒绝接入"+MsgUtil.getIpByChannel(ctx.channel()));
            // A rejected channel is closed without being added to the manager.
            ctx.channel().close();
        } else {
            //添加进管理器
            T808ReceiveManager.getInstance().addPeerPlatform(ctx.channel());
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg == null) {
            return;
        }
        // The cast assumes an earlier decoder produced a T808Message.
        T808Message message = (T808Message) msg;
        handler.handle(ctx, message);
    }
}
