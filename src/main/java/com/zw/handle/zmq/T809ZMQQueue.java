/*
 * Spring-managed unbounded queue of strings. T809ZMQServer fills it with received payloads, and
 * T809SendWorker drains it, blocking in getMsg while it is empty.
 */
package com.zw.handle.zmq;

import com.zw.handle.Manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class T809ZMQQueue extends Manager {

    private static final Logger log = Logger.getLogger(T809ZMQQueue.class);

    private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    static int num;

    private T809ZMQQueue() {
    }

    ;

    public String getMsg() throws InterruptedException {
        return queue.take();
    }

    public void sendMsg(String str) throws InterruptedException {
        queue.put(str);
    }

    @Override
    public void cacheUselessClear() {
    }
}
