/*
 * Long-running consumer that takes UnknowDeviceQueue requests one at a time and applies them
 * through VehicleDao by type. For "updateInfo" it reloads that device's register rows and merges
 * them into RegisterManager's tables. A request that throws is logged and the loop goes on to the
 * next one.
 */
package com.zw.handle;

import com.zw.dao.VehicleDao;
import com.zw.domain.UnknowDeviceBean;
import com.zw.domain.device.Device;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnknowDeviceWorker implements Runnable {
	
	private Logger log = LoggerFactory.getLogger(UnknowDeviceWorker.class);
	private UnknowDeviceQueue queue;
	private VehicleDao vehicleDao;
	private RegisterManager registerManager;
	
	public UnknowDeviceWorker(UnknowDeviceQueue queue,VehicleDao vehicleDao,RegisterManager registerManager) {
		this.queue = queue;
		this.vehicleDao = vehicleDao;
		this.registerManager=registerManager;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				UnknowDeviceBean msg = (UnknowDeviceBean) queue.getMsg();
				Device device = msg.getDevice();
				String identification = msg.getIdentification();
				String deviceType = msg.getDeviceType();
				
				// A type not listed here is ignored; a null type throws, which the catch below
				// logs.
				switch (msg.getType()) {
				case "insert":
					vehicleDao.saveUnknownRegister(device, identification,deviceType);
					break;
				case "update":
					vehicleDao.updateRegister(device,identification,deviceType);
					break;
				case "updateInfo":
					// Queries with the request bean itself; a non-empty result overwrites matching
					// entries in RegisterManager without clearing the other entries.
					List<Map<String, Object>> mapList = vehicleDao.getDeviceRegisterInfo(msg);
					if(mapList!=null&&mapList.size()>0) {
						registerManager.setRegisterDataInfo(mapList);
					}
					break;
				case "updateDeviceAuthCode":
					vehicleDao.updateDeviceAuthCode(msg.getDeviceId(),msg.getAuthCode());
					break;
				}
				
			} catch (Exception e) {
				log.error("保存数据出错："+e.getMessage(), e);
			}
		}
	}

}
