/*
 * Starts a TCP listener on the gv port when the Spring bean is initialized, and gives each
 * accepted connection its own Netty pipeline. Incoming bytes are cut into frames at a dollar-sign
 * delimiter, decoded by GvDecoder, and passed to GvServerHandler along with idle events. Replies
 * written by that handler go back out through GvEncoder. The message handler, queue and managers
 * are shared by all connections, while the codec and idle handler instances are created anew for
 * each channel.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.gv.GvMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.gv.factory.GvDecoder;
import com.zw.protocol.gv.factory.GvEncoder;
import com.zw.protocol.gv.factory.GvServerHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.util.MsgUtil;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class GvServerStart {
    private static final Logger log = Logger.getLogger(GvServerStart.class);

    @Autowired
    private GvMsgHandler gvMsgHandler;
    @Value("${gv.port}")
    private Integer port;
    @Value("${gv.soSndbuf}")
    private Integer soSndbuf;
    @Value("${gv.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${gv.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Value("${gv.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;
    @Value("${gv.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;
    @Autowired
    private RedisQueue redisQueue;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private WebClientManager webClientManager;


    @PostConstruct
    public void init(){
        // initChannel runs once per accepted socket, so each connection gets its own frame-decoder
        // buffer. Inbound data passes through the handlers in the order they are added.
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel channel) throws Exception {
                channel
                        .pipeline()
                        .addLast(new DelimiterBasedFrameDecoder(2500, Unpooled.copiedBuffer("$".getBytes())))
                        .addLast(new GvDecoder())
                        .addLast(new GvEncoder())
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds))
                        .addLast(new GvServerHandler(gvMsgHandler, redisQueue, msgUtil, deviceManager, webClientManager));
            }
        };

        try {
            // A failure here is only logged, so init returns normally and the application carries
            // on without this listener.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }

    }

}
