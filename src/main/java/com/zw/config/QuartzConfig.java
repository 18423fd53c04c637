/*
 * Registers two Quartz jobs, each with its own cron trigger, on one Spring-managed scheduler that
 * starts with the application context. The scheduler also places the Spring ApplicationContext
 * into its scheduler context so that jobs can look up beans.
 */
package com.zw.config;

import com.zw.task.ClearManagerJob;
import com.zw.task.ShangXiLocationJob;

import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.quartz.CronTriggerFactoryBean;
import org.springframework.scheduling.quartz.JobDetailFactoryBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * 定时任务：清理各Manager的缓存，统计山西位置信息；
 * ShangXiLocationJob从调度器上下文的applicationContextKey取Spring上下文
 */
@Configuration
public class QuartzConfig {

    @Bean
    public JobDetailFactoryBean clearManagerJob() {
        JobDetailFactoryBean job = new JobDetailFactoryBean();
        job.setJobClass(ClearManagerJob.class);
        // Durable, so the job stays stored in the scheduler even when no trigger points at it.
        job.setDurability(true);
        return job;
    }

    @Bean
    public JobDetailFactoryBean shangXiLocationJob() {
        JobDetailFactoryBean job = new JobDetailFactoryBean();
        job.setJobClass(ShangXiLocationJob.class);
        job.setDurability(true);
        return job;
    }

    @Bean
    public CronTriggerFactoryBean clearManagerTrigger(JobDetail clearManagerJob) {
        CronTriggerFactoryBean trigger = new CronTriggerFactoryBean();
        trigger.setJobDetail(clearManagerJob);
        // Quartz cron fields are seconds, minutes, hours, day of month, month and day of week, so
        // this fires daily at 03:00:00 server time.
        trigger.setCronExpression("0 0 3 * * ?");
        return trigger;
    }

    @Bean
    public CronTriggerFactoryBean shangXiLocationTrigger(JobDetail shangXiLocationJob) {
        CronTriggerFactoryBean trigger = new CronTriggerFactoryBean();
        trigger.setJobDetail(shangXiLocationJob);
        // Fires at minute 0, second 0 of every hour, e.g. 14:00:00, then 15:00:00.
        trigger.setCronExpression("0 0 * * * ?");
        return trigger;
    }

    @Bean
    public SchedulerFactoryBean scheduler(Trigger clearManagerTrigger, Trigger shangXiLocationTrigger) {
        SchedulerFactoryBean scheduler = new SchedulerFactoryBean();
        // Any job that fetches the Spring context from the scheduler context must use this exact
        // key string.
        scheduler.setApplicationContextSchedulerContextKey("applicationContextKey");
        scheduler.setTriggers(clearManagerTrigger, shangXiLocationTrigger);
        return scheduler;
    }
}
