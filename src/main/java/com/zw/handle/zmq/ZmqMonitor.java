/*
 * Thread that reads events from a ZMQ socket monitor through a PAIR socket. It keeps the latest
 * event code in a volatile field for other threads, such as FenceZMQWorker, to read.
 */
package com.zw.handle.zmq;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zeromq.ZMQ;

public class ZmqMonitor extends Thread {
	
	private Logger log = LogManager.getLogger(ZmqMonitor.class);
	private String address;
	private ZMQ.Socket monitor;
	// 最近一次收到的监控事件
	private volatile int socketType = 1;

	public ZmqMonitor(String address, ZMQ.Context context) {
		this.address = address;
		monitor = context.socket(ZMQ.PAIR);
	}
	
	public int getSocketType(){
		return socketType;
	};

	public void run() {
		monitor.connect(address);
		while (!Thread.currentThread().isInterrupted()) {

			// Event.read blocks until the monitored socket reports an event.
			zmq.ZMQ.Event event = zmq.ZMQ.Event.read(monitor.base());
			socketType = event.event;
			log.error(event.event +"  " +event.addr );
		}

	}
}
