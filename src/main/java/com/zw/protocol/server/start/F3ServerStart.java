/*
 * Spring bean that, after injection, starts the F3 standby TCP server with the f3standby.* port
 * and buffer settings. Each connection gets its own F3Decoder, F3Encoder, idle handler and
 * F3MsgHandler, built from the injected managers, queue and utility.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.f3.F3MessageHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.f3standby.coder.factory.F3Decoder;
import com.zw.protocol.f3standby.coder.factory.F3Encoder;
import com.zw.protocol.f3standby.handler.F3MsgHandler;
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
public class F3ServerStart {

    private static final Logger log = Logger.getLogger(F3ServerStart.class);

    @Autowired
    private F3MessageHandler f3MessageHandler;

    @Value("${f3standby.port}")
    private Integer port;

    @Value("${f3standby.soSndbuf}")
    private Integer soSndbuf;

    @Value("${f3standby.soRcvbuf}")
    private Integer soRcvbuf;

    @Value("${f3standby.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    @Value("${f3standby.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;

    @Value("${f3standby.netty.allIdleTimeSeconds}")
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
    public void init() {
        try {
            ChannelInitializer channelInitializer = null;
            // initChannel runs for each accepted socket, so the decoder, encoder and handler are
            // fresh per connection. Inbound data goes through the decoder, the idle handler, then
            // F3MsgHandler; writes from F3MsgHandler pass back through F3Encoder.
            channelInitializer = new ChannelInitializer<SocketChannel>() {
                // Only the all-idle timeout is active: the reader and writer checks are 0, so an
                // idle event needs no traffic in either direction for allIdleTimeSeconds.
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    // 注册handler
                    channel.pipeline()
                            .addLast(new F3Decoder(deviceManager,registerManager))
                            .addLast(new F3Encoder(201302,deviceManager))
                            .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                            .addLast(new F3MsgHandler(f3MessageHandler, redisQueue, msgUtil,webClientManager,deviceManager));
                }
            };
            // Bind failures are logged by TCPServerExecutor.start and not rethrown; anything that
            // does reach this catch is printed to standard error rather than to the class logger.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
