/*
 * Spring bean that, after injection, starts the Bd TCP server using the bd.* port and buffer
 * settings. Each connection's pipeline splits the byte stream into lines, decodes and encodes them
 * with BdDecoder and BdEncoder, watches for idleness, and hands messages to BdServerHandler with
 * the device and web-client managers set.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.bdtd.BdMsgHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.bd.factory.BdDecoder;
import com.zw.protocol.bd.factory.BdEncoder;
import com.zw.protocol.bd.factory.BdServerHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BdServerStart {

    private static final Logger log = Logger.getLogger(BdServerStart.class);

    @Autowired
    private BdMsgHandler bdMsgHandler;

    @Value("${bd.port}")
    private Integer port;

    @Value("${bd.soSndbuf}")
    private Integer soSndbuf;

    @Value("${bd.soRcvbuf}")
    private Integer soRcvbuf;

    @Value("${bd.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    @Value("${bd.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;

    @Value("${bd.netty.allIdleTimeSeconds}")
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
        // LineBasedFrameDecoder cuts frames at \n or \r\n and drops the delimiter; a line over
        // 2048 bytes is discarded and raises an exception in the pipeline instead of reaching
        // BdDecoder.
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            // Only the all-idle timeout is used: the reader and writer checks are 0 and off, so an
            // idle event fires when neither reads nor writes happen for allIdleTimeSeconds.
            @Override
            public void initChannel(SocketChannel channel) throws Exception {
                // 注册handler：tcp包合粘包/处理编码解码等
                channel.pipeline()
                		.addLast(new LineBasedFrameDecoder(2048))   //行识别包
                		.addLast(new BdDecoder())        //解码
                		.addLast(new BdEncoder())        //编码
                        .addLast("idleStateHandler", new IdleStateHandler(0, 0, allIdleTimeSeconds))
                        .addLast(new BdServerHandler(bdMsgHandler, redisQueue, msgUtil)
                                .setDeviceManager(deviceManager)
                                .setWebClientManager(webClientManager));
            }
        };

        // tcp
        try {
            // Bind failures are logged inside TCPServerExecutor.start and are not rethrown to this
            // catch.
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        }catch (Exception e){
            log.error("服务器启动失败", e);
        }
    }
}
