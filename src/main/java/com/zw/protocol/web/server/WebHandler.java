/*
 * Netty inbound handler for platform connections. It passes each decoded Message to
 * WebServerHandler, removes the client from WebClientManager when the channel goes inactive, and
 * closes channels that report idle.
 */
package com.zw.protocol.web.server;

import com.zw.domain.msg.Message;
import com.zw.handle.WebClientManager;
import com.zw.handle.WebServerHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebHandler extends ChannelInboundHandlerAdapter {

    private Logger log = LoggerFactory.getLogger(WebHandler.class);

    private WebServerHandler webServerHandler;

    private WebClientManager webClientManager;

    public WebHandler(WebServerHandler webServerHandler, WebClientManager webClientManager) {
        this.webServerHandler = webServerHandler;
        this.webClientManager = webClientManager;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof Message) {
            // Exceptions from handle are logged here and not rethrown, so one bad message neither
            // reaches exceptionCaught nor closes the channel.
            try {
                webServerHandler.handle(ctx, (Message) msg);
            } catch (Exception e) {
                log.error("平台消息处理出错：" + e.getMessage(), e);
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.info("平台连接断开：" + ctx.channel().remoteAddress());
        // The client is looked up by the remote address text, so it is removed only if it was
        // stored under that exact string.
        webClientManager.removeClient(ctx.channel().remoteAddress().toString());
        super.channelInactive(ctx);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            log.info("平台连接空闲超时，关闭连接：" + ctx.channel().remoteAddress());
            // Any IdleStateEvent closes the channel, whichever side was idle; the close then
            // reaches channelInactive, which removes the client.
            ctx.close();
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // This only logs: the channel stays open and the exception is not passed further down the
        // pipeline.
        log.error("平台连接异常[" + ctx.channel().remoteAddress() + "]：" + cause.getMessage(), cause);
    }
}
