/*
 * Builds two separate thread pools from the same four F3ExecutorPool.* properties once they are
 * injected, and exposes them through getters; ConfigStart submits its workers to the first.
 */
package com.zw.component;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class F3ExecutorPoolCom {

    @Value("${F3ExecutorPool.corePoolSize}")
    private int corePoolSize;

    @Value("${F3ExecutorPool.maximumPoolSize}")
    private int maximumPoolSize;

    @Value("${F3ExecutorPool.keepAliveTime}")
    private int keepAliveTime;

    @Value("${F3ExecutorPool.queueCapacity}")
    private int queueCapacity;

    private F3ExecutorPool f3ExecutorPool;

    private F3ExecutorPool redisExecutorPool;

    @PostConstruct
    private void init(){

        f3ExecutorPool = new F3ExecutorPool(corePoolSize, maximumPoolSize, keepAliveTime, queueCapacity);


        // Same sizing as the first pool, but tasks submitted here never occupy threads or queue
        // slots of the other pool.
        redisExecutorPool = new F3ExecutorPool(corePoolSize, maximumPoolSize, keepAliveTime, queueCapacity);
    }

    public F3ExecutorPool getF3ExecutorPool() {
        return f3ExecutorPool;
    }

    public F3ExecutorPool getRedisExecutorPool() {
        return redisExecutorPool;
    }
}
