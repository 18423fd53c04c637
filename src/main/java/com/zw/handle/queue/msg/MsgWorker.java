/*
 * Sends one MsgBean when run: MsgUtil builds a ZMQ message from its id, device id and data,
 * ZMQQueue sends it, and any failure is logged rather than rethrown.
 */
package com.zw.handle.queue.msg;

import com.zw.domain.MsgBean;
import com.zw.handle.ZMQQueue;
import com.zw.protocol.util.MsgUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgWorker implements Runnable {

	private Logger log = LoggerFactory.getLogger(MsgWorker.class);
	private MsgBean msg;
	private ZMQQueue zmqQueue;
	private MsgUtil msgUtil;

	public MsgWorker(MsgBean msg, ZMQQueue zmqQueue, MsgUtil msgUtil) {
		this.msg = msg;
		this.zmqQueue = zmqQueue;
		this.msgUtil = msgUtil;
	}

	@Override
	public void run() {
		try {
			zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgId(), msg.getDeviceId(),msg.getData()));
		} catch (Exception e) {
			log.error("保存数据出错：" + e.getMessage(), e);
		}
	}
}
