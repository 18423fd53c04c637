/*
 * Starts the TCP server for platform messages once Spring has injected its settings. init builds a
 * per-connection Netty pipeline and passes it to TCPServerExecutor with the configured port and
 * socket buffer sizes. Inbound bytes are split into frames, decoded and handed to WebHandler,
 * which shares the injected handler and client manager; outbound messages pass through WebEncoder.
 */
package com.zw.protocol.server.start;

import com.zw.handle.WebClientManager;
import com.zw.handle.WebServerHandler;
import com.zw.protocol.server.TCPServerExecutor;
import com.zw.protocol.web.server.WebDecoder;
import com.zw.protocol.web.server.WebEncoder;
import com.zw.protocol.web.server.WebHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WebServerStart {
	private static final Logger log = Logger.getLogger(WebServerStart.class);
	// 平台消息最大长度（64M），超长的帧丢弃
	private static final int MAX_FRAME_LENGTH = 64 * 1024 * 1024;

	@Autowired
	private WebServerHandler webServerHandler;
	
	@Value("${web.port}")
	private Integer port;
	@Value("${web.soSndbuf}")
	private Integer soSndbuf;
	@Value("${web.soRcvbuf}")
	private Integer soRcvbuf;
	@Value("${web.netty.readerIdleTimeSeconds}")
	private Integer readerIdleTimeSeconds;
	@Value("${web.netty.writerIdleTimeSeconds}")
	private Integer writerIdleTimeSeconds;
	@Value("${web.netty.allIdleTimeSeconds}")
	private Integer allIdleTimeSeconds;
	
	@Autowired
	private WebClientManager webClientManager;
	 
	/**
	 * Runs after field injection, so the port, buffer sizes and idle timeouts are already set when
	 * they are read.
	 */
	@PostConstruct
	public void init() {
		ChannelInitializer channelInitializer = null;
		channelInitializer = new ChannelInitializer<SocketChannel>() {
			@Override
			public void initChannel(SocketChannel channel) throws Exception {
				// Order matters: with offset 0, a 4-byte length and 4 bytes stripped, a prefix of
				// 10 followed by 10 body bytes reaches WebDecoder as a 10-byte frame.
				// IdleStateHandler sits before WebHandler so its idle events reach it.
				channel.pipeline()
						.addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, 0, 4))
						.addLast(new WebDecoder(MAX_FRAME_LENGTH))
						.addLast(new WebEncoder())
					    .addLast("idleStateHandler",new IdleStateHandler(readerIdleTimeSeconds,writerIdleTimeSeconds,allIdleTimeSeconds))   // 心跳
						.addLast(new WebHandler(webServerHandler,webClientManager));
			}
		};
		try {
			// A failed start is only logged, so the bean still initializes and the application
			// keeps running without this listener.
			new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
		} catch(Exception e) {
			log.error("服务器启动失败", e);
		}
	}
}
