/*
 * Holds the fence.* connection settings and a TCPClientExecutor, and forwards outgoing messages
 * through that executor's channel.
 */
package com.zw.protocol.server.start;

import com.zw.protocol.server.TCPClientExecutor;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;

public class FenceClient {

    private static final Logger log = Logger.getLogger(FenceClient.class);

    @Value("${fence.host}")
    private String host;

    @Value("${fence.port}")
    private Integer port;

    @Value("${fence.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    @Value("${fence.netty.writerIdleTimeSeconds}")
    private Integer writerIdleTimeSeconds;

    @Value("${fence.netty.allIdleTimeSeconds}")
    private Integer allIdleTimeSeconds;

    private TCPClientExecutor executor;

    @PostConstruct
    private void init(){
    }

    /**
     * Writes and flushes only when the executor exists and its channel is active; otherwise the
     * message is dropped without an error or a log entry.
     */
    public void sendMsg(Object obj){
        if(executor != null && executor.getChannel() != null && executor.getChannel().isActive()){
            executor.getChannel().writeAndFlush(obj);
        }
    }
    
}
