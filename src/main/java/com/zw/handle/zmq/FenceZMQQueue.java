/*
 * Spring-managed unbounded blocking queue that feeds FenceZMQWorker. sendMsg never waits for
 * capacity, and getMsg blocks until an item is available.
 */
package com.zw.handle.zmq;

import com.zw.handle.Manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class FenceZMQQueue extends Manager{

	private static final Logger log = Logger.getLogger(FenceZMQQueue.class);
	
	private LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	
	private FenceZMQQueue() {}
	
	public Object getMsg() throws InterruptedException{
			return queue.take();
	}
	
	public void sendMsg(Object str) throws InterruptedException{
		queue.put(str);
	}

	@Override
	public void cacheUselessClear() {
		
	}
}
