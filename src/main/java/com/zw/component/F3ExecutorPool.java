/*
 * Wraps a ThreadPoolExecutor so that each submitted Runnable is tracked under a name.
 * executeRunnable wraps the runnable in a Task, records it in a concurrent set and hands it to the
 * executor. While it runs, the Task renames the worker thread to its own name and stamps a start
 * time. When it ends, normally or through a RuntimeException, it leaves the set and restores the
 * thread's name. getExecutors reads that same set to report each task still pending or running.
 */
package com.zw.component;

import com.zw.common.Converter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * F3线程池：按名称执行任务，执行中的线程以任务名称命名
 */
public class F3ExecutorPool {

    private static final Logger log = Logger.getLogger(F3ExecutorPool.class);

    private final ThreadPoolExecutor executor;

    /**
     * 已提交且未结束的任务
     */
    private final Set<Task> tasks = ConcurrentHashMap.newKeySet();

    /**
     * @param corePoolSize    核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime   空闲线程存活时间（秒）
     * @param queueCapacity   等待队列容量
     */
    public F3ExecutorPool(int corePoolSize, int maximumPoolSize, int keepAliveTime, int queueCapacity) {
        // The queue is bounded, so threads beyond corePoolSize start only once queueCapacity tasks
        // are waiting. When maximumPoolSize threads are busy and the queue is full, the default
        // abort policy makes execute throw RejectedExecutionException.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(queueCapacity));
    }

    /**
     * 执行任务
     *
     * @param name     任务名称（执行线程的名称）
     * @param runnable 任务
     */
    public void executeRunnable(String name, Runnable runnable) {
        Task task = new Task(name, runnable);
        // Registered before execute so that getExecutors shows it as QUEUED from submission until
        // a worker starts it.
        tasks.add(task);
        executor.execute(task);
    }

    /**
     * 任务列表：名称、状态、开始时间
     *
     * @return 可由fastjson序列化的任务信息
     */
    public List<Map<String, Object>> getExecutors() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task task : tasks) {
            Map<String, Object> info = new LinkedHashMap<>();
            Thread thread = task.thread;
            Date startTime = task.startTime;
            info.put("name", task.name);
            // A null thread means no worker has entered run yet; otherwise the worker's live state
            // is reported, e.g. RUNNABLE or TIMED_WAITING.
            info.put("state", thread == null ? "QUEUED" : thread.getState().name());
            info.put("startTime", startTime == null ? "" : Converter.toString(startTime));
            list.add(info);
        }
        return list;
    }

    private class Task implements Runnable {

        private final String name;

        private final Runnable runnable;

        /**
         * Volatile, like startTime, so getExecutors on another thread sees the values the worker
         * writes.
         */
        private volatile Thread thread;

        private volatile Date startTime;

        private Task(String name, Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            Thread current = Thread.currentThread();
            String oldName = current.getName();
            current.setName(name);
            startTime = new Date();
            // Written after startTime, so a reader that sees a non-null thread through this
            // volatile field also sees the start time.
            thread = current;
            try {
                runnable.run();
            } catch (RuntimeException e) {
                log.error("任务[" + name + "]异常结束：" + e.getMessage(), e);
            } finally {
                tasks.remove(this);
                // Pool threads are reused, so the name is put back before the thread picks up
                // another task.
                current.setName(oldName);
            }
        }
    }
}
