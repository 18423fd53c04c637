/*
 * Spring bean that, after injection, starts the ASO TCP server with the port, socket buffer sizes
 * and idle timeouts read from the aso.* properties. Each accepted connection gets its own decoder,
 * encoder, idle-state handler and message handler, built from the injected managers and queue.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.aso.ASOMessageHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.aso.coder.factory.ASODecoder;
import com.zw.protocol.aso.coder.factory.ASOEncoder;
import com.zw.protocol.aso.handler.ASOMsgHandler;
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

@Component
public class ASOServerStart {

    private static final Logger log = Logger.getLogger(ASOServerStart.class);

    @Autowired
    private ASOMessageHandler asoMessageHandler;

    @Value("${aso.port}")
    private Integer port;

    @Value("${aso.soSndbuf}")
    private Integer soSndbuf;

    @Value("${aso.soRcvbuf}")
    private Integer soRcvbuf;

    @Value("${aso.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    @Value("${aso.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;

    @Value("${aso.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;

    @Autowired
    private RedisQueue redisQueue;

    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private RegisterManager registerManager;
    
    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private WebClientManager webClientManager;

    @PostConstruct
    public void init(){
        try {
            // initChannel runs once per accepted socket, so every handler added here is a new
            // instance for each connection and may keep per-connection state.
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                // Inbound bytes pass the decoder, then the idle handler, then ASOMsgHandler;
                // writes from ASOMsgHandler travel back through ASOEncoder. IdleStateHandler fires
                // idle events after the configured reader, writer or all-idle seconds, and a value
                // of 0 turns that check off.
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // 注册handler
                    channel.pipeline()
                            .addLast(new ASODecoder(deviceManager,registerManager))
                            .addLast(new ASOEncoder(201301,deviceManager))
                            .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, writerIdleTimeSeconds, allIdleTimeSeconds))
                            .addLast(new ASOMsgHandler(asoMessageHandler, redisQueue, msgUtil,webClientManager,deviceManager));
                }
            };
            // TCPServerExecutor.start logs bind failures itself and does not rethrow them, so a
            // failed bind does not stop bean creation.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        }catch (Exception e){
            log.error("服务器启动失败", e);
        }
    }
}
