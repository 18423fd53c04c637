/*
 * Spring component whose host, port and identity are injected from the zmq.* properties, and
 * startup fails if any key is absent.
 */
package com.zw.component;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 业务层数据ZMQ连接配置
 */
@Component
@Data
public class ZMQConfig {

	@Value("${zmq.host}")
	private String host;

	@Value("${zmq.port}")
	private Integer port;

	@Value("${zmq.identity}")
	private String identity;

}
