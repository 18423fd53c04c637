/*
 * Holds the T809 ZeroMQ port and inproc address, both injected from properties; Lombok @Data
 * generates their accessors.
 */
package com.zw.component;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class T809ZMQConfig {

	@Value("${zmq.t809.prot}")
	private Integer port;

	@Value("${zmq.t809.inproc}")
	private String inproc;

}
