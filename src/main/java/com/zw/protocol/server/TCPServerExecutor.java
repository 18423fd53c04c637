/*
 * Starts a Netty TCP server on a port and holds its listening channel and thread groups. start
 * skips the work when the channel is already active; otherwise executor creates the boss and
 * worker groups, runs the bind on a separate single-thread executor and waits for its result, so
 * start returns only after the bind has finished. Bind failures reach start as exceptions, are
 * logged there and are not rethrown, and the same instance is returned either way. shutdownServer
 * stops both groups.
 */
package com.zw.protocol.server;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCPServerExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(TCPServerExecutor.class);

    private Channel channel;

    private EventLoopGroup bossGroup;

    private EventLoopGroup workerGroup;

    private ChannelFuture channelFuture;

    public Channel getChannel() {
        return channel;
    }

    public TCPServerExecutor start(final int port, final int soSndbuf, final int soRcvbuf, final ChannelInitializer channelInitializer) throws Exception{
        boolean started = this.started();
        if(started){
            return this;
        }
        try {
            executor(port, soSndbuf, soRcvbuf, channelInitializer);
            LOG.info("TCP server started, port={}", port);
        }catch (Exception ex){
                LOG.error("TCP server started, Fail port="+port+";Exception:"+ex.getMessage(), ex);
        }
        return this;
    }

    private void executor(final int port, final int soSndbuf,final int soRcvbuf, final ChannelInitializer channelInitializer) throws ExecutionException, InterruptedException {
        bossGroup = new NioEventLoopGroup(1);
        // Worker threads are twice the processor count, with a floor of 2 processors, e.g. 8
        // processors give 16 threads and 1 processor gives 4.
        workerGroup = new NioEventLoopGroup(2* Math.max(2, Runtime.getRuntime().availableProcessors()));
        // get() blocks the caller until the bind completes; a bind failure surfaces here as an
        // ExecutionException wrapping the cause.
        Executors.newSingleThreadExecutor().submit(new Callable<ChannelFuture>() {
                    @Override
                    public ChannelFuture call() throws Exception {
                        final ServerBootstrap server = new ServerBootstrap();
                        // Buffer sizes are given in kilobytes, so soSndbuf 64 becomes 65536 bytes.
                        // Accepted connections stop being writable once 64 KB is queued and become
                        // writable again when it falls below 32 KB.
                        server.group(bossGroup, workerGroup)
                                .channel(NioServerSocketChannel.class)
                                .option(ChannelOption.TCP_NODELAY, true)
                                .option(ChannelOption.SO_KEEPALIVE, true)
                                .option(ChannelOption.SO_SNDBUF, soSndbuf*1024)
                                .option(ChannelOption.SO_RCVBUF, soRcvbuf*1024)
                                .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                        .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                        .childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                        .childOption(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK, 32*1024)
                        .childOption(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, 64*1024)
                                .option(ChannelOption.SO_BACKLOG, 128)
                                .handler(new LoggingHandler(LogLevel.INFO))
                                .childHandler(channelInitializer);
                        final ChannelFuture channelFuture = server.bind(port).sync();
                        // Set before returning, so started sees the listening channel as soon as
                        // get() returns in the caller.
                        TCPServerExecutor.this.channel = channelFuture.channel();
                        LOG.info("Server has started with port={} successfully", port);
                        return channelFuture;
                    }
                }
        ).get();
    }

    public boolean started(){
        return channel != null && channel.isActive();
    }

    public void shutdownServer() throws InterruptedException {
        if(channelFuture != null && channelFuture.channel() != null){
            channelFuture.channel().closeFuture();
        }
        if(bossGroup != null){
            // sync waits until each group has terminated, so when shutdownServer returns, no
            // worker thread is still handling connections.
            bossGroup.shutdownGracefully().sync();
        }
        if(workerGroup != null){
            workerGroup.shutdownGracefully().sync();
        }
    }
}
