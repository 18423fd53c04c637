/*
 * Holds MsgBean entries for sending in an unbounded blocking queue; putMsgBean adds one and getMsg
 * blocks until one is available, handing them out in insertion order.
 */
package com.zw.handle.queue.msg;

import com.zw.domain.MsgBean;
import com.zw.handle.Manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * 消息队列 用于发送消息给mq队列
 *
 */
@Component
public class MsgQueue extends Manager{
	private static final Logger log = Logger.getLogger(MsgQueue.class);
	private LinkedBlockingQueue<MsgBean> queue = new LinkedBlockingQueue<MsgBean>();
	
	private MsgQueue() {}

	@Override
	public void cacheUselessClear() {
		
	}

	public MsgBean getMsg() throws InterruptedException{
		return (MsgBean) queue.take();
	}

	public void putMsgBean(MsgBean msg) {
		try {
			// Any failure here is only logged, and the message is then lost.
			queue.put(msg);
		} catch (Exception e) {
			log.error("exception:"+e.getMessage(), e);
		}
	}
}
