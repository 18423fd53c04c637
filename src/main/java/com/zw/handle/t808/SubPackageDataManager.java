/*
 * Keeps partial 808 package data by key, along with the time each key was last stored.
 * cacheUselessClear sweeps the keys: it drops an entry whose device, found from the key text
 * before the first underscore, exists but has no active channel, or whose age exceeds validityTime
 * seconds. remove drops both the data and its time together.
 */
package com.zw.handle.t808;

import com.zw.domain.device.Device;
import com.zw.domain.device.t808.SubPackageData;
import com.zw.handle.DeviceManager;
import com.zw.handle.Manager;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 808 分包数据存放管理类
 *
 */
@Component
public class SubPackageDataManager extends Manager {

    @Autowired
    private DeviceManager deviceManager;
    /**
     * Seconds; the sweep multiplies it by 1000 to compare with milliseconds.
     */
    @Value("${t808.validityTime}")
    private long validityTime;

    private Map<String, SubPackageData> subPackageDataMap = new ConcurrentHashMap<>();
    private Map<String, Date> dateMap = new ConcurrentHashMap<>();
    
	@Autowired
	public void test(){
		System.out.println(validityTime);
	}

    private SubPackageDataManager(){
	  
    }

    public synchronized void put (String key, SubPackageData data) {
        // Storing again under the same key replaces the data and restarts its age.
        dateMap.put(key, new Date());
        subPackageDataMap.put(key, data);
    }

    public SubPackageData getData (String key) {
        if (subPackageDataMap != null) {
            return subPackageDataMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * 删除数据
     * 
     * @param key
     *            暂存key
     */
    public void remove (String key) {
        subPackageDataMap.remove(key);
        dateMap.remove(key);
    }

    public void cacheUselessClear () {
        if (dateMap == null || dateMap.isEmpty()) {
            return;
        }
        if (null == deviceManager) {
            return;
        }
        // Iterates over a copy so entries can be removed inside the loop.
        Set<String> keySet = new HashSet<String>(dateMap.keySet());
        Device device = null;
        for (String key : keySet) {
            // Example: key "123_5" looks up device "123"; a key with no underscore uses the whole
            // key.
            device = deviceManager.getDeviceByDeviceId(key.split("_")[0]);
            // An unknown device does not cause removal here; age alone then decides.
            if (device != null && (device.getChannel() == null || !device.getChannel().isActive())) {
                subPackageDataMap.remove(key);
                dateMap.remove(key);
                continue;
            }
            long intervalTime = System.currentTimeMillis() - dateMap.get(key).getTime();
            // Example: with validityTime 30, an entry 29999 ms old stays and one 30001 ms old is
            // removed.
            if (intervalTime > validityTime * 1000) {
                subPackageDataMap.remove(key);
                dateMap.remove(key);
                continue;
            }
        }
    }
}
