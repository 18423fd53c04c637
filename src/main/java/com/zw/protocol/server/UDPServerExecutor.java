/*
 * Binds a Netty UDP channel on a port, runs the given initializer once for that bound channel, and
 * lets callers check and close it.
 */
package com.zw.protocol.server;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UDPServerExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(UDPServerExecutor.class);

    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    /**
     * Returns at once, without binding again, when the channel from an earlier start is still
     * active.
     */
    public void start(final int port, final ChannelInitializer channelInitializer) throws Exception{
        boolean started = this.started();
        if(started){
            return;
        }
        executor(port, channelInitializer);
        LOG.info("UDP server started, port={}", port);
    }

    private void executor(final int port, final ChannelInitializer channelInitializer) throws ExecutionException, InterruptedException {
        final Bootstrap b = new Bootstrap();
        EventLoopGroup group = new NioEventLoopGroup();
        b.group(group)
          .channel(NioDatagramChannel.class)
          .handler(channelInitializer);
        // The bind runs on the caller's thread, and sync rethrows a bind failure, which start
        // passes up to its own caller.
        ChannelFuture channelFuture = b.bind(port).sync();
        this.channel = channelFuture.channel();
    }

    public boolean started(){
        return channel != null && channel.isActive();
    }

    public void close(){
        if (channel != null && channel.isActive()) {
            channel.close();
        }
    }

    
}
