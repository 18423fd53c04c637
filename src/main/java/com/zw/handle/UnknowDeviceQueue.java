/*
 * Unbounded blocking queue of UnknowDeviceBean requests; RegisterManager adds them and
 * UnknowDeviceWorker takes them off and writes them to the database.
 */
package com.zw.handle;

import com.zw.domain.UnknowDeviceBean;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class UnknowDeviceQueue extends Manager {
	
	private static final Logger log = Logger.getLogger(UnknowDeviceQueue.class);
	private LinkedBlockingQueue<UnknowDeviceBean> queue;
	
	private UnknowDeviceQueue(){
		queue = new LinkedBlockingQueue<>();
	}

	@Override
	public void cacheUselessClear() {
	}
	
	/**
	 * Blocks until a request arrives and throws InterruptedException if the waiting thread is
	 * interrupted.
	 */
	public Object getMsg() throws InterruptedException{
		return queue.take();
	}
	
	/**
	 * On this unbounded queue put does not block; any failure is only logged and the request is
	 * lost.
	 */
	public void putUnknowDevice(UnknowDeviceBean msg){
		try {
			queue.put(msg);
		} catch (Exception ex) {
			log.error("exception:"+ex.getMessage(),ex);
		}
	}

}
