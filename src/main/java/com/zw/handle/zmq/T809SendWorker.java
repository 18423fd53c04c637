/*
 * Consumes T809 JSON strings from T809ZMQQueue and passes each to T809Manager for forwarding to
 * the main platform. It retries with alternating protocol types until the manager reports result
 * 3.
 */
package com.zw.handle.zmq;

import com.alibaba.fastjson.JSON;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.handle.t809.T809Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T809SendWorker implements Runnable {

    private Logger log = LoggerFactory.getLogger(T809SendWorker.class);

    private T809Manager manager;

    private T809ZMQQueue queue;

    private RedisCacheUtil redisCacheUtil;

    public T809SendWorker(T809Manager manager, T809ZMQQueue queue, RedisCacheUtil redisCacheUtil) {
        this.queue = queue;
        this.manager = manager;
        this.redisCacheUtil = redisCacheUtil;
    }

    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Object msg = queue.getMsg();
                T809Message t809Message = JSON.parseObject(msg.toString(), T809Message.class);
                Integer protocol = t809Message.getMsgHead().getProtocolType();

                // A Redis counter is incremented only for protocol 4, message ID 4608 and a body
                // data type of 4610. The body is re-serialized to read that field as
                // MainVehicleInfo.
                if (protocol == 4 && t809Message.getMsgHead().getMsgID().equals(4608)
                        && JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()), MainVehicleInfo.class).getDataType().equals(4610)) {
                    redisCacheUtil.addShangXiLoncationCount();
                }

                // 发送失败时在两种协议之间切换重试，直到成功
                Integer result = 1;
                // Example: starting at protocol 4, a failure switches to 1, the next to 0, then 1
                // again, every 500 ms. The worker stays on one message until it succeeds, and
                // later messages wait.
                while (result != 3) {

                    result = manager.sendToMainByCheckProvince(t809Message, protocol);

                    if (result != 3) {
                        protocol = (protocol == 1) ? 0 : 1;
                        Thread.sleep(500l);
                    }
                }

            } catch (Exception e) {
                log.error("T809想上级平台转发消息出错：" + e.getMessage(), e);
            }
        }
    }
}
