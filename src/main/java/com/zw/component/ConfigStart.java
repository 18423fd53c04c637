/*
 * Starts six long-running workers once Spring has injected every dependency this bean declares.
 * Each worker is built from its config and queue beans and then submitted by name to the general
 * pool of F3ExecutorPoolCom, never to its Redis pool. The T809 server and the T809 send worker
 * receive the same T809ZMQQueue instance, so that queue is the state they share.
 */
package com.zw.component;

import com.zw.dao.VehicleDao;
import com.zw.handle.RegisterManager;
import com.zw.handle.UnknowDeviceQueue;
import com.zw.handle.UnknowDeviceWorker;
import com.zw.handle.ZMQQueue;
import com.zw.handle.ZMQWorker;
import com.zw.handle.queue.RedisQueue;
import com.zw.handle.queue.RedisWorker;
import com.zw.handle.t809.T809Manager;
import com.zw.handle.zmq.ADASZMQQueue;
import com.zw.handle.zmq.ADASZMQWorker;
import com.zw.handle.zmq.T809SendWorker;
import com.zw.handle.zmq.T809ZMQQueue;
import com.zw.handle.zmq.T809ZMQServer;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigStart {

    @Autowired
    private ZMQConfig config;

    @Autowired
    private ADASZMQConfig adaszmqConfig;

    @Autowired
    private F3ExecutorPoolCom f3ExecutorPoolCom;

    @Autowired
    private ZMQQueue zmqQueue;

    @Autowired
    private ADASZMQQueue adaszmqQueue;

    @Autowired
    private UnknowDeviceQueue deviceQueue;

    @Autowired
    private RedisQueue redisQueue;

    @Autowired
    private RedisHelper redisHelper;

    @Autowired
    private VehicleDao vehicleDao;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private T809ZMQConfig t809ZMQConfig;

    @Autowired
    private T809ZMQQueue t809ZMQQueue;
    
    @Autowired
    private T809Manager t809Manager;
    
	@Autowired
    private RedisCacheUtil redisCacheUtil; 

    @PostConstruct
    private void start(){
        ZMQWorker worker = new ZMQWorker(this.config, this.zmqQueue);
        UnknowDeviceWorker unknowDeviceWorker = new UnknowDeviceWorker(this.deviceQueue, vehicleDao, registerManager);
        RedisWorker redisWorker = new RedisWorker(this.redisQueue, this.redisHelper);
        ADASZMQWorker adaszmqWorker = new ADASZMQWorker(adaszmqConfig, adaszmqQueue);
        T809ZMQServer t809ZMQServer = new T809ZMQServer(t809ZMQConfig, t809ZMQQueue, f3ExecutorPoolCom);
        T809SendWorker t809SendWorker = new T809SendWorker(t809Manager, t809ZMQQueue, redisCacheUtil);
        // Every worker is constructed before any is submitted, so an exception from one
        // constructor aborts start() and none of the six runs.
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("ZMQ Worker", worker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("UnknowDevice Worker", unknowDeviceWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("REDIS Worker", redisWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("ADASZMQ Worker", adaszmqWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("STROM-F3-T809", t809ZMQServer);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("T809-SEND-MSG-WORK", t809SendWorker);
    }
}
