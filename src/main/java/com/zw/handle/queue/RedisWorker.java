/*
 * Runs a loop that takes RedisBean entries from a RedisQueue and applies each to Redis through
 * RedisHelper, chosen by type: 0 writes a string, 1 sets an expiry in seconds, 2 deletes the key.
 */
package com.zw.handle.queue;

import com.zw.component.RedisHelper;
import com.zw.domain.RedisBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedisWorker implements Runnable {

	private Logger log = LoggerFactory.getLogger(RedisWorker.class);
	private RedisQueue queue;
	private RedisHelper redisHelper;

	public RedisWorker(RedisQueue queue, RedisHelper redisHelper) {
		this.queue = queue;
		this.redisHelper = redisHelper;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// 获取处理数据
				RedisBean msg = (RedisBean) queue.getMsg();
				// Other type values are removed from the queue and ignored.
				if (msg.getType() == 0) {
					redisHelper.setString(msg.getKey(), msg.getData(), msg.getRedisSubarea());
				} else if (msg.getType() == 1) {
					redisHelper.setExpire(msg.getKey(), msg.getSeconds(), msg.getRedisSubarea());
				} else if (msg.getType() == 2) {
					redisHelper.del(msg.getKey(), msg.getRedisSubarea());
				}
			} catch (Exception e) {
				// Failures are logged and the loop goes on to the next entry.
				log.error("保存数据出错：" + e.getMessage(), e);
			}
		}

	}
}
