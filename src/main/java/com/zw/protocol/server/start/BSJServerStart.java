/*
 * Spring bean that, after injection, starts the BSJ UDP server on the bjs.port property, with
 * BSJServerHandler as the only pipeline handler.
 */
package com.zw.protocol.server.start;

import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.bsj.BSJHandler;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.bsj.coder.factory.BSJServerHandler;
import com.zw.protocol.server.UDPServerExecutor;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.nio.NioDatagramChannel;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BSJServerStart {

    private static final Logger log = Logger.getLogger(BSJServerStart.class);

    @Value("${bjs.port}")
    private Integer port;

    @Autowired
    private BSJHandler bsjHandler;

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
        // UDP binds a single channel, so initChannel runs once, and this one BSJServerHandler
        // instance handles datagrams from every sender.
        ChannelInitializer channelInitializer = new ChannelInitializer<NioDatagramChannel>() {
            @Override
            public void initChannel(NioDatagramChannel channel) throws Exception {
                // 注册handler
                channel.pipeline()
                        .addLast(new BSJServerHandler(bsjHandler, redisQueue, msgUtil, deviceManager,webClientManager));
            }
        };

        // udp
        try {
            // A bind failure is thrown by UDPServerExecutor.start and logged here, so bean
            // creation still completes, only without a listening socket.
            new UDPServerExecutor().start(port, channelInitializer);
        }catch (Exception e){
            log.error("服务器启动失败", e);
        }
    }
}
