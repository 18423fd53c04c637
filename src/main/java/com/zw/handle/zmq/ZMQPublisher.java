/*
 * Publishes JSON messages on a ZMQ PUB socket, split into two topics. The socket is static, so
 * instances from getInstance use the socket bound by the Spring-initialized bean.
 */
package com.zw.handle.zmq;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.zeromq.ZMQ;

@Component
public class ZMQPublisher {

	private static ZMQ.Socket publisher;

	private static ZMQPublisher manager;

	@Value("${zmq.publisher}")
	private String zmqConfig;
	
	/**
	 * Spring calls this as an injection method and binds the PUB socket to the configured address.
	 * The one-second pause gives subscribers time to connect, because PUB drops messages for
	 * subscribers not yet connected.
	 */
	@Autowired
	public void init() {
		ZMQ.Context context = ZMQ.context(1);
		publisher = context.socket(ZMQ.PUB);
		publisher.bind(zmqConfig);

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static synchronized ZMQPublisher getInstance() {
		if(manager == null) {
			manager = new ZMQPublisher();
		}
		return manager;
	}
	
	/**
	 * Sends a topic frame, "software" for 0 or "adas" for 1, then the JSON frame. Other values, or
	 * a socket not yet bound, send nothing.
	 */
	public void pubMsg(Integer adas, Object msg) {
		if(publisher != null) {
			if(adas == 0) {
				publisher.send("software".getBytes(), ZMQ.SNDMORE);
				publisher.send(JSON.toJSONString(msg).getBytes(), 0);  
			} else if(adas == 1){
				publisher.send("adas".getBytes(), ZMQ.SNDMORE);
				publisher.send(JSON.toJSONString(msg).getBytes(), 0);  
			}
		}
	}

	public void close() {
		publisher.close();
	}
}
