/*
 * Takes objects from FenceZMQQueue and sends them as JSON over a ZMQ DEALER socket. Before each
 * send it checks the latest event seen by a ZmqMonitor on that socket.
 */
package com.zw.handle.zmq;

import com.alibaba.fastjson.JSON;
import com.zw.component.FenceZMQConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.ZMQ;

public class FenceZMQWorker implements Runnable{

	private Logger log = LoggerFactory.getLogger(FenceZMQWorker.class);
	
	private ZMQ.Socket socket;
	
	private ZMQ.Poller poller;
	
	private FenceZMQQueue queue;
	
	private ZmqMonitor monitor;
	
	
	public FenceZMQWorker(FenceZMQConfig config, FenceZMQQueue queue) {
		this.queue = queue;
		connect(config);
	}
	
	private void connect(FenceZMQConfig config) {
		ZMQ.Context ctx = ZMQ.context(1);
		socket = ctx.socket(ZMQ.DEALER);
		// The monitor is registered and started before connect, so the connect event itself is
		// observed.
		socket.monitor("inproc://reqmoniter", ZMQ.EVENT_CONNECTED|ZMQ.EVENT_DISCONNECTED);
		monitor = new ZmqMonitor("inproc://reqmoniter", ctx);
		monitor.start();
		socket.setIdentity(config.getIdentity().getBytes(ZMQ.CHARSET));
		socket.connect(config.getHost() + ":" + config.getPort());
	}

	
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Object msg = queue.getMsg();
				// 最近一次监控事件不是已连接时丢弃消息
				if(monitor.getSocketType() != 1) {
					Thread.sleep(1000l);
					log.error("软围栏失去连接");
					continue;
				}
				
				if (msg == null) {
					continue;
				}
				socket.send(JSON.toJSONString(msg));
			} catch (Exception e) {
				log.error("ZMQ发送数据出错：" + e.getMessage(), e);
			}
		}
	}
	
}
