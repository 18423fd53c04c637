/*
 * Receives messages over ZMQ and puts their text on T809ZMQQueue. A proxy task joins a TCP ROUTER
 * front end to an inproc DEALER back end, and run reads from that back end through its own DEALER
 * socket.
 */
package com.zw.handle.zmq;

import com.zw.component.F3ExecutorPoolCom;
import com.zw.component.T809ZMQConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.ZFrame;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

public class T809ZMQServer implements Runnable{

	private Logger logger = LoggerFactory.getLogger(T809ZMQServer.class);
	
	private volatile ZMQ.Context ctx;
	
	private ZMQ.Socket frontend;
	
	private String inproc;
	
	private T809ZMQQueue queue;
	
	public T809ZMQServer(final T809ZMQConfig t809ZMQConfig, T809ZMQQueue t809ZMQQueue, F3ExecutorPoolCom f3ExecutorPoolCom) {
		inproc = t809ZMQConfig.getInproc();
		queue = t809ZMQQueue;
		// The context has three I/O threads and is shared by the proxy task and run.
		ctx = ZMQ.context(3);
		f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("PROXY", new Runnable() {
			@Override
			public void run() {
				frontend = ctx.socket(ZMQ.ROUTER);
				frontend.bind("tcp://*:" + t809ZMQConfig.getPort());
				ZMQ.Socket backend = ctx.socket(ZMQ.DEALER);
				backend.bind("inproc://" + t809ZMQConfig.getInproc());
				logger.info("T809-ZMQ Server start!");
				// ZMQ.proxy blocks for as long as the proxy runs, so ctx.term is reached only
				// after it returns.
				ZMQ.proxy(frontend, backend, null);
				ctx.term();
			}
		});
	}


	@Override
	public void run() {
		ZMQ.Socket worker = ctx.socket(ZMQ.DEALER);
		worker.connect("inproc://" + inproc);
		ZMsg msg = null;
		boolean flage = true;
		while(flage) {
			// The ROUTER front end adds the sender identity as the first frame, so the second
			// frame is the payload. It is decoded with ZMQ.CHARSET before being queued.
			msg =ZMsg.recvMsg(worker);
			ZFrame address = msg.pop();
			ZFrame content = msg.pop();
			try {
				logger.info("接收Storm信息:" + new String(content.getData(), ZMQ.CHARSET));
				queue.sendMsg(new String(content.getData(), ZMQ.CHARSET));
			} catch (InterruptedException e) {
				logger.error("接收Storm异常:" + e.getMessage(), e);
			} 
			if(content != null) {
				msg.destroy();
				address.destroy();
				content.destroy();
			}
		}
	}
}
