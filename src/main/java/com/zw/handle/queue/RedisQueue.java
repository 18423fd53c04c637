/*
 * Holds pending Redis writes in an unbounded blocking queue; producers call putRedisBean and a
 * consumer blocks in getMsg until an entry arrives, in insertion order.
 */
package com.zw.handle.queue;

import com.zw.domain.RedisBean;
import com.zw.handle.Manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Redis 队列 存入redis数据进行排队
 * 
 *
 */
@Component
public class RedisQueue extends Manager{
	private static final Logger log = Logger.getLogger(RedisQueue.class);
	private LinkedBlockingQueue<RedisBean> queue = new LinkedBlockingQueue<RedisBean>();
	
	private RedisQueue() {}

	@Override
	public void cacheUselessClear() {
		
	}

	public Object getMsg() throws InterruptedException{
		return (Object) queue.take();
	}

	public void putRedisBean(RedisBean msg) {
		try {
			// On this unbounded queue put does not wait for space; any failure is only logged and
			// the bean is dropped.
			queue.put(msg);
		} catch (Exception e) {
			log.error("exception:"+e.getMessage(), e);
		}
	}
}
