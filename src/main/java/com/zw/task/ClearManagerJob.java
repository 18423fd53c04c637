/*
 * Quartz job that calls cacheUselessClear on each Manager held by the ManagerList singleton.
 * @DisallowConcurrentExecution stops a new run from starting while the previous one is still
 * going.
 */
package com.zw.task;

import com.zw.handle.Manager;
import com.zw.handle.ManagerList;

import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ClearManagerJob implements Job {
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        List<Manager> managers = ManagerList.getInstance().getManagers();
        for (Manager manager : managers) {
            manager.cacheUselessClear();
        }
    }
}
