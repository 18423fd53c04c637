/*
 * Keeps exchange records built from MainVehicleInfo, keyed by plate number, plus a break time and
 * an active flag shared by all of them. Records are added and removed by plate. Removing the last
 * record resets all of this state through clear(), which is also what cacheUselessClear runs.
 */
package com.zw.handle.t809;

import com.zw.domain.msg.t809.body.ExchangeManagerInfo;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.handle.Manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class ExchangeManager extends Manager {
    /**
     * Starts at 0 and clear() puts it back to 0.
     */
    private Long breakTime = 0L;

    private boolean isActive;

    private Map<String, ExchangeManagerInfo> infoMap = new ConcurrentHashMap<>();//按车牌号保存的车辆交换信息

    private ExchangeManager() {
    }

    @Override
    public void cacheUselessClear() {
        clear();
    }

    public Map<String, ExchangeManagerInfo> getInfoMap() {
        return infoMap;
    }

    public Long getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Long breakTime) {
        this.breakTime = breakTime;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void clear() {
        breakTime = 0L;
        isActive = false;
        infoMap.clear();
    }

    public void addExchangeInfo(MainVehicleInfo info) {
        ExchangeManagerInfo managerInfo = new ExchangeManagerInfo();
        managerInfo.setInfo(info);
        // Keyed by vehicleNo, so adding a second info with the same plate replaces the earlier
        // record.
        infoMap.put(managerInfo.getInfo().getVehicleNo(), managerInfo);
    }


    public void removeExchangeInfo(String vehicleNo) {
        infoMap.remove(vehicleNo);
        // An empty map also resets breakTime to 0 and isActive to false.
        if (infoMap.isEmpty()){
            clear();
        }
    }
}
