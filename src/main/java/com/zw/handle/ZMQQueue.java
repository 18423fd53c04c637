/*
 * Spring-managed, unbounded blocking queue that hands messages from producers to the ZMQWorker
 * thread. sendMsg does not wait for space because the queue has no capacity limit, while getMsg
 * blocks until a message arrives. LinkedBlockingQueue rejects null, so putting null throws
 * NullPointerException. Nothing is cached, so cacheUselessClear does nothing.
 */
package com.zw.handle;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ZMQQueue extends Manager {
    private static final Logger log = Logger.getLogger(ZMQQueue.class);
    private LinkedBlockingQueue<Object> queue;

    private ZMQQueue() {
        queue = new LinkedBlockingQueue<>();
    }

    /**
     * 获取消息
     *
     * @return
     */
    public Object getMsg() throws InterruptedException {
        return queue.take();
    }

    /**
     * 向队列放消息
     *
     * @param msg
     */
    public void sendMsg(Object msg) throws InterruptedException {
        queue.put(msg);
    }

    @Override
    public void cacheUselessClear() {

    }
}
