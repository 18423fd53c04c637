/*
 * Starts the TH TCP listener on the th port during Spring bean initialization. Each accepted
 * connection gets its own ThDecoder, ThEncoder, IdleStateHandler and ThServerHandler. The message
 * handler, device manager, queue, message utility and web client manager are shared across all
 * connections. Decoded messages reach ThServerHandler along with any idle events, and its replies
 * go out through ThEncoder.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.handle.th.ThMsgHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.th.factory.ThDecoder;
import com.zw.protocol.th.factory.ThEncoder;
import com.zw.protocol.th.factory.ThServerHandler;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ThServerStart {
    private static final Logger log = Logger.getLogger(ThServerStart.class);

    @Autowired
    private ThMsgHandler thMsgHandler;
    @Value("${th.port}")
    private Integer port;
    /**
     * Socket buffer sizes are read from the web.soSndbuf and web.soRcvbuf keys rather than
     * th-prefixed ones, so changing those keys changes this listener as well.
     */
    @Value("${web.soSndbuf}")
    private Integer soSndbuf;
    @Value("${web.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${th.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Value("${th.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;
    @Value("${th.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;

    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private RedisQueue redisQueue;
    @Autowired
    private WebClientManager webClientManager;

    @PostConstruct
    public void init() {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel channel) throws Exception {
                channel
                        .pipeline()
                        .addLast(new ThDecoder(deviceManager))
                        .addLast(new ThEncoder(deviceManager))
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds))
                        .addLast(new ThServerHandler(
                                thMsgHandler,
                                webClientManager,
                                deviceManager,
                                redisQueue,
                                msgUtil
                        ));
            }
        };
        try {
            // Startup errors are logged and swallowed, so the bean completes initialization even
            // when this listener fails to start.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
