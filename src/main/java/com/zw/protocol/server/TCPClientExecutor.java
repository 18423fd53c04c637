/*
 * Keeps an outbound TCP connection to one host and port, reconnecting after it drops. start
 * records the target and, unless a channel is already active, calls executor, which runs the Netty
 * connect on a new single-thread executor with its own event loop group; that task blocks until
 * the channel closes or connecting fails. Its finally block shuts the group down and calls
 * reConnectServer, which waits ten seconds and calls executor again, so each cycle starts the next
 * one for as long as active stays true.
 */
package com.zw.protocol.server;

import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.handle.t809.T809Manager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCPClientExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(TCPClientExecutor.class);

    private Channel channel;

    /**
     * When false, executor does nothing, so clearing it stops the next reconnect attempt; it does
     * not close a channel that is already connected.
     */
    private boolean active = true;

    private String host; //服务器IP

    private Integer port; //端口

    private T809Manager t809Manager;

    private ChannelInitializer channelInitializer;

    public String getHost() {
        return host;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The fields are overwritten before the started check, so a call made while connected still
     * changes the host, port, initializer and manager that the next reconnect uses.
     */
    public void start(String host, int port, ChannelInitializer channelInitializer,T809Manager t809Manager) throws Exception {
        this.host=host;
        this.port=port;
        this.t809Manager=t809Manager;
        this.channelInitializer = channelInitializer;

        boolean started = this.started();
        if (started) {
            return;
        }
        executor();
    }

    private void executor() throws ExecutionException, InterruptedException {
        if (active) {
            if (channel == null || !channel.isActive()) {
                // The thread count is a third of the processors, e.g. 12 processors give 4
                // threads; below 3 processors this is 0, which makes Netty use its default thread
                // count.
                final EventLoopGroup group = new NioEventLoopGroup(Runtime.getRuntime().availableProcessors() / 3);
                final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
                connectExecutor.submit(() -> {
                    try {
                        final Bootstrap client = new Bootstrap();
                        // Bootstrap holds a single handler, so the later
                        // handler(channelInitializer) call replaces the LoggingHandler, and the
                        // initializer is what each new channel runs.
                        client.group(group)
                                .channel(NioSocketChannel.class)
                                .option(ChannelOption.TCP_NODELAY, true)
                                .option(ChannelOption.SO_KEEPALIVE, true)
                                .option(ChannelOption.SO_SNDBUF, 65536)
                                .option(ChannelOption.SO_RCVBUF, 65536)
                                .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                                .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                                .option(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK, 8*1024)
                                .option(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, 32*1024)
                                .handler(new LoggingHandler(LogLevel.INFO))
                                .handler(channelInitializer);
                        final ChannelFuture channelFuture = client.connect(host, port).sync();
                        channel = channelFuture.channel();
                        // Blocks this worker thread for the whole life of the connection, so the
                        // finally block runs only after the channel closes.
                        channelFuture.channel().closeFuture().sync();
                       
                    } catch (Exception e) {
                        if(e.getMessage().contains("Connection refused: no further information")){
                            LOG.error("Client executor exception："+e.getMessage());
                        }else if(e.getMessage().contains("connection timed out")){
                            LOG.error("Client executor："+e.getMessage());
                        }else if(e.getMessage().contains("拒绝连接")){
                            LOG.error("Client executor exception："+e.getMessage());
                        }else{
                            LOG.error("Client executor exception", e);
                        }
                    } finally {
                        group.shutdownGracefully().sync();
                        reConnectServer();
                    }
                    return null;
                });
                connectExecutor.shutdown();
            }
        }
    }

    public boolean started() {
        return channel != null && channel.isActive();
    }

    /**
     * With a T809 manager, it reconnects only if a platform is found for the host and that
     * platform's main-client value is not 0; without a manager it always waits and retries. Any
     * exception, including an interrupt during the 10 s sleep, is logged and ends the retry chain.
     */
    private void reConnectServer() {
    	try {
        	String msg= "";
        	if(t809Manager!=null){
        		msg="T809链路";
            	T809PlatformParam platformParam= t809Manager.getPlatformParamByMainIp(host);
            	if(platformParam==null){
            		return;
            	}
            	if(platformParam.getMainClient().equals(0)){
                  LOG.error(msg+"["+host+"]客户端未断线重连:"+platformParam.getMainClient());
                    return;
                }
        	}
            TimeUnit.MILLISECONDS.sleep(10000);
            LOG.info(msg+"["+host+"]客户端进行断线重连");
            executor();
        }catch (Exception e){
            LOG.error("客户端重连失败", e.getMessage());
        }
    }
}
