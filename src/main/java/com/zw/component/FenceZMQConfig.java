/*
 * Spring component whose host, port and identity are injected from the fence.zmq.* properties, and
 * startup fails if any key is absent.
 */
package com.zw.component;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 软围栏ZMQ连接配置
 */
@Component
@Data
public class FenceZMQConfig {

	@Value("${fence.zmq.host}")
	private String host;

	@Value("${fence.zmq.port}")
	private Integer port;

	@Value("${fence.zmq.identity}")
	private String identity;

}
