/*
 * Holds one ZeroMQ DEALER socket, in a static field shared by all instances, that sends objects as
 * JSON text to the endpoint built from the adas host and port properties. init, which Spring calls
 * during injection after the @Value fields are set, creates the context and socket and applies the
 * configured identity. sendMsg does nothing before init has run, and close shuts the socket.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class ZMQADASManager {

    private static final Logger log = Logger.getLogger(ZMQADASManager.class);
    private static ZMQ.Socket socket;
    private static ZMQADASManager manager;

    @Value("${adas.port}")
    private Integer port;

    @Value("${adas.host}")
    private String host;

    @Value("${adas.identity}")
    private String identity;

    @Autowired
    public void init() {
        ZContext ctx = new ZContext();

        socket = ctx.createSocket(ZMQ.DEALER);
        socket.setIdentity(identity.getBytes(ZMQ.CHARSET));
        socket.connect(host + ":" + port);

        ZMQ.Poller poller = ctx.createPoller(1);
        poller.register(socket, ZMQ.Poller.POLLIN);
    }

    /**
     * Creates the instance on first call; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized ZMQADASManager getInstance() {
        if (manager == null) {
            manager = new ZMQADASManager();
        }
        return manager;
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(Object msg) {
        if (socket != null) {
            socket.send(JSON.toJSONString(msg));
        }
    }

    public void close() {
        socket.close();
    }
}
