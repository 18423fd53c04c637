/*
 * Forwards every object from ADASZMQQueue as a JSON string over a ZMQ DEALER socket. A ZmqMonitor
 * thread watches that socket's connect and disconnect events.
 */
package com.zw.handle.zmq;

import com.alibaba.fastjson.JSON;
import com.zw.component.ADASZMQConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.ZMQ;

public class ADASZMQWorker implements Runnable{

	private Logger log = LoggerFactory.getLogger(ADASZMQWorker.class);
	private ZMQ.Socket socket;
	@SuppressWarnings("unused")
	private ZMQ.Poller poller;
	private ADASZMQQueue queue;
	private ZmqMonitor monitor;
	int num = 0;
	
	public ADASZMQWorker(ADASZMQConfig config, ADASZMQQueue queue) {
		this.queue = queue;
		// The context has one I/O thread. The identity and the host:port endpoint both come from
		// the config.
		ZMQ.Context ctx = ZMQ.context(1);
		socket = ctx.socket(ZMQ.DEALER);
		socket.setIdentity(config.getIdentity().getBytes(ZMQ.CHARSET));
		socket.connect(config.getHost() + ":" + config.getPort());
		// Connect and disconnect events go to this inproc address, where the monitor thread
		// started next reads them.
		socket.monitor("inproc://adasmoniter", ZMQ.EVENT_CONNECTED|ZMQ.EVENT_DISCONNECTED);
		monitor = new ZmqMonitor("inproc://adasmoniter", ctx);
		monitor.start();
		
	}


	public void run() {
		// Sends regardless of the monitor's last event. Any exception is logged and the loop takes
		// the next message.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Object msg = queue.getMsg();
				if(msg != null){
					socket.send(JSON.toJSONString(msg));
				}
			} catch (Exception e) {
				log.error("ZMQ发送数据出错：" + e.getMessage(), e);
			}
		}
	}
}
