/*
 * Quartz job that reports a location-sending count upstream. It fetches its Spring beans from the
 * scheduler context and reads a JSON summary with beginTime and count through RedisCacheUtil. It
 * then builds a TotalSendBreak covering beginTime up to now and sends it as a T809 message of type
 * 0x1101 through sendToMainByCheckProvince with argument 4. Runs never overlap.
 */
package com.zw.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.body.TotalSendBreak;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.t809.coder.factory.T809DataDecoder;
import com.zw.protocol.util.MsgUtil;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

@DisallowConcurrentExecution
public class ShangXiLocationJob implements Job {

    private Logger log = LoggerFactory.getLogger(T809DataDecoder.class);

    private RedisCacheUtil redisCacheUtil;

    private T809Manager t809Manager;


    private MsgUtil msgUtil;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // The Spring context is stored in the scheduler context under applicationContextKey. Beans
        // are looked up on each run because Quartz, not Spring, creates the job instance.
        ApplicationContext appCtx = null;
        try {
            appCtx = (ApplicationContext) context.getScheduler().getContext()
                    .get("applicationContextKey");
        } catch (SchedulerException e1) {
            e1.printStackTrace();
        }
        if(appCtx != null){
            redisCacheUtil = appCtx.getBean(RedisCacheUtil.class);
            t809Manager = appCtx.getBean(T809Manager.class);
            msgUtil = appCtx.getBean(MsgUtil.class);
        }

        JSONObject json= redisCacheUtil.getShangXiLoncationCount();
        TotalSendBreak totalSendBreak = new TotalSendBreak();
        // The window ends at the current time in epoch milliseconds and starts at the beginTime
        // stored alongside the count.
        totalSendBreak.setEndTime(System.currentTimeMillis());
        totalSendBreak.setStartTime(json.getLong("beginTime"));
        totalSendBreak.setTotal(json.getInteger("count"));
        log.info("发送山西位置信息统计:"+ JSON.toJSONString(totalSendBreak));
        T809Message message = msgUtil.getT809Message(0x1101,totalSendBreak);
        t809Manager.sendToMainByCheckProvince(message,4);
    }
}
