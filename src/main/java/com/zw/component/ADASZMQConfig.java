/*
 * Spring component whose host, port and identity are injected from the adas.* properties, and
 * startup fails if any key is absent.
 */
package com.zw.component;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * ADAS数据ZMQ连接配置
 */
@Component
@Data
public class ADASZMQConfig {

	@Value("${adas.host}")
	private String host;

	/**
	 * The property value must parse as an integer for injection to succeed.
	 */
	@Value("${adas.port}")
	private Integer port;

	@Value("${adas.identity}")
	private String identity;

}
