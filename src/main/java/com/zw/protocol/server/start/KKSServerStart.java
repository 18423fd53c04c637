/*
 * Starts the KKS TCP listener during Spring bean initialization and installs a new pipeline on
 * each accepted connection. KKSDecoder turns incoming bytes into messages, and KKSServerHandler
 * processes them with the shared handler, queue and managers. KKSEncoder serializes the replies
 * going out. No separate framing stage sits ahead of KKSDecoder, so it receives the raw byte
 * stream.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.kks.KKSMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.kks.coder.factory.KKSDecoder;
import com.zw.protocol.kks.coder.factory.KKSEncoder;
import com.zw.protocol.kks.coder.factory.KKSServerHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description KKS服务启动配置
 */
@Component
public class KKSServerStart {
    private static final Logger log = Logger.getLogger(KKSServerStart.class);
    @Value("${kks.port}")
    private Integer port;
    @Value("${kks.soSndbuf}")
    private Integer soSndbuf;
    @Value("${kks.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${kks.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Value("${kks.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;
    @Value("${kks.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;
    @Autowired
    private KKSMsgHandler kksMsgHandler;
    @Autowired
    private RedisQueue redisQueue;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private WebClientManager webClientManager;


    @PostConstruct
    public void init() {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel channel) throws Exception {
                // Both codecs are given the shared deviceManager, the same instance that the
                // server handler receives through its setter.
                channel.pipeline()
                        .addLast(new KKSDecoder(deviceManager))
                        .addLast(new KKSEncoder(deviceManager))
                        .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                        .addLast(new KKSServerHandler(kksMsgHandler, msgUtil, redisQueue)
                                .setWebClientManager(webClientManager)
                                .setDeviceManager(deviceManager));
            }
        };
        try {
            // A bind or startup exception is logged and swallowed, so the bean still completes
            // init and the application runs without the KKS listener.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
