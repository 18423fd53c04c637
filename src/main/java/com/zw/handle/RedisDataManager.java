/*
 * At startup, scans Redis database 0 for keys ending in "-vehiclestatus" and deletes the ones it
 * finds. DeviceManager's data map uses the same suffix for per-vehicle status entries. If the scan
 * returns nothing, init returns without calling delete.
 */
package com.zw.handle;

import com.zw.component.RedisHelper;

import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedisDataManager {

	private static final Logger log = Logger.getLogger(RedisDataManager.class);

	@Autowired
	private RedisHelper redisHelper;

	@PostConstruct
	public void init() throws InterruptedException {

		// 清除旧数据
		Set<String> keys_vehiclestatus = redisHelper.scanKeys("*-vehiclestatus", 100, 0);
		if (keys_vehiclestatus == null || keys_vehiclestatus.size() == 0) {
			return;
		}
		redisHelper.deleteKey(keys_vehiclestatus.toArray(new String[keys_vehiclestatus.size()]), 0);
	}

}
