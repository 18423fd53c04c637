/*
 * Spring-managed unbounded blocking queue that hands objects from producers to ADASZMQWorker.
 * sendMsg never waits for capacity, and getMsg blocks until an item is available.
 */
package com.zw.handle.zmq;

import com.zw.handle.Manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ADASZMQQueue extends Manager{

	private static final Logger log = Logger.getLogger(ADASZMQQueue.class);
	static int num;
	
	private LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	
	private ADASZMQQueue() {};
	
	public Object getMsg() throws InterruptedException{
		return queue.take();
	}
	
	public void sendMsg(Object obj) throws InterruptedException{
		queue.put(obj);
	}
	
	@Override
	public void cacheUselessClear() {
		
	}
}
