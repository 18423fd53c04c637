/*
 * Runnable that drains ZMQQueue and forwards each message as JSON text over its own DEALER socket,
 * which uses the identity, host and port from ZMQConfig. The constructor connects the socket, so
 * it must be built before run starts. run loops until its thread's interrupt flag is set; any
 * exception from taking or sending is logged, and the loop goes on with the next message.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.zw.component.ZMQConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.ZMQ;

public class ZMQWorker implements Runnable {

    private Logger log = LoggerFactory.getLogger(ZMQWorker.class);
    private ZMQ.Socket socket;
    private ZMQQueue queue;
    int num = 0;

    public ZMQWorker(ZMQConfig config, ZMQQueue queue) {
        this.queue = queue;
        //  初始化ZeroMQ
        ZMQ.Context ctx = ZMQ.context(1);
        this.socket = ctx.socket(ZMQ.DEALER);
        this.socket.setIdentity(config.getIdentity().getBytes(ZMQ.CHARSET));
        this.socket.connect(config.getHost() + ":" + config.getPort());
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Object msg = queue.getMsg();
                if (msg == null) {
                    continue;
                }
                socket.send(JSON.toJSONString(msg));
            } catch (Exception e) {
                log.error("ZMQ发送数据出错：" + e.getMessage(), e);
            }
        }
    }
}
