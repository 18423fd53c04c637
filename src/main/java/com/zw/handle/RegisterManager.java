/*
 * Keeps in-memory tables of registered devices, their vehicles and T808 auth codes, loaded from
 * the database through VehicleDao. It also hands unknown-device and auth-code changes to
 * UnknowDeviceQueue so they are written to the database later. updateRegisterTable runs after
 * construction and on every cacheUselessClear; it clears the tables and refills them through one
 * builder per device_type, and each builder picks its own lookup key. When getRegisteredDevice
 * finds a type mismatch, it queues an "updateInfo" request, and UnknowDeviceWorker answers it by
 * calling setRegisterDataInfo with fresh rows. T808 entries are mirrored into T808ReceiveManager
 * when they are added or removed.
 */
package com.zw.handle;

import com.zw.dao.VehicleDao;
import com.zw.domain.UnknowDeviceBean;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.gv.GvDevice;
import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.device.th.ThDevice;
import com.zw.handle.t808.T808ReceiveManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RegisterManager extends Manager {

	private static final Logger log = Logger.getLogger(RegisterManager.class);
	/**
	 * Registered devices keyed by a type-specific identifier: the IMEI for types 0/1, the mobile
	 * number for 9/10, fake_ip for type 8, and the device number for the other types and for
	 * people devices.
	 */
	private Map<String, Device> registeredDevices;
	/**
	 * Vehicle info keyed by brand; a later row with the same brand replaces the earlier one.
	 */
	private Map<String, VehicleInfo> registeredVehicles;
	/**
	 * T808 devices keyed by auth code; getRegisteredDevice looks here when the main table misses.
	 */
	private Map<String, Device> authCodeDevices;
	/**
	 * Unknown devices keyed by identification, holding the last reported Device so that unchanged
	 * repeat reports are not queued again.
	 */
	private Map<String, Device> unregisteredDevices;
	
	@Autowired
	private VehicleDao vehicleDao;
	@Autowired
	private UnknowDeviceQueue unknowDeviceQueue;
	@Autowired
	private DeviceManager deviceManager;
	/**
	 * Caps how many new identifications unregisteredDevices accepts; once it is full, new ones are
	 * neither cached nor queued, but existing entries still get updates.
	 */
	@Value("${register.unregisteredMaxSize}")
    private int unregisteredMaxSize;
	
	/**
	 * False while updateRegisterTable is rebuilding, so checkUnregisteredDevice records nothing
	 * during that window.
	 */
	private boolean flagToUnregistered = true;
	
	
	/**
	 * Concurrent maps let other threads read while updateRegisterTable clears and refills them,
	 * though those reads can miss entries during a rebuild.
	 */
	private RegisterManager(){
		registeredDevices = new ConcurrentHashMap<>();
        registeredVehicles = new ConcurrentHashMap<>();
		unregisteredDevices = new ConcurrentHashMap<>();
		authCodeDevices=new ConcurrentHashMap<>();
	}

	/**
	 * unregisteredDevices is only emptied here, so after this call any unknown device seen before
	 * is queued again as an "insert".
	 */
	@Override
	public void cacheUselessClear() {
		unregisteredDevices.clear();
		authCodeDevices.clear();
		updateRegisterTable();
	}
	
	/**
	 * Synchronized so two rebuilds cannot interleave their clear and refill steps; the finally
	 * block turns unknown-device tracking back on even if loading throws.
	 */
	@PostConstruct
	public synchronized void updateRegisterTable(){
		try {
			flagToUnregistered = false;
			registeredDevices.clear();
			registeredVehicles.clear();
			authCodeDevices.clear();
			
			// The T808ReceiveManager table is cleared together with the local tables because
			// putT808Device refills both.
			T808ReceiveManager.getInstance().clearRegisterMap();
			
			// Called with null here; UnknowDeviceWorker runs the same query with a request bean
			// and also passes the rows to setRegisterDataInfo.
			List<Map<String, Object>> list = vehicleDao.getDeviceRegisterInfo(null);
			if(list!=null){
				setRegisterDataInfo(list);
			}
			// Devices tied to people are all stored as type "5" and keyed by device number, with
			// no vehicle entry.
			List<PeopleInfo> bdlist = vehicleDao.findBdtdByAllPeopleInfo();
			if(bdlist!=null){
				for(PeopleInfo peopleInfo : bdlist){
					putBDTDDevice(peopleInfo, "5");
				}
			}
		} catch (Exception ex) {
			log.error(ex.getMessage(),ex);
		} finally {
			flagToUnregistered = true;
		}
	}
	
	/**
	 * Merges rows into the tables without clearing them, so a repeated key overwrites its entry. A
	 * missing device_type becomes the text "null" and is skipped by the default branch, as are
	 * type "7" and any unlisted type.
	 */
	public void setRegisterDataInfo(List<Map<String, Object>> list){
		for (Map<String, Object> map : list) {
			String deviceType = String.valueOf(map.get("device_type"));
			if(deviceType == null) continue;
			switch (deviceType) {
				case "0":
				case "1":
					putT808Device(map,deviceType);
					break;
				case "2":
					putGV320Device(map,deviceType);
					break;
				case "3":
					putTHDevice(map,deviceType);
					break;
				case "9":
					putASODDevice(map,deviceType);
					break;
				case "10":
					putASODDevice(map,deviceType);
					break;
				case "6":
					putKKSDevice(map,deviceType);
					break;
				case "8":
					putBSJDevice(map,deviceType);
					break;
				case "7":
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Types 9 and 10 use T808Device but are keyed by mobile number rather than IMEI, with no
	 * auth-code entry and no T808ReceiveManager mirror.
	 */
	private void putASODDevice(Map<String, Object> map,String deviceType) {
		T808Device device = new T808Device();
		device.setIMEI(String.valueOf(map.get("device_number")));
		device.setMobile(String.valueOf(map.get("simcard_number")));
		// A 13-digit number starting with "106" has that prefix replaced by "1", e.g.
		// "1064812345678" becomes "14812345678".
		if(device.getMobile().length()==13&&device.getMobile().startsWith("106")) {
			device.setMobile("1"+device.getMobile().substring(3));
		}
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		
		VehicleInfo vehicle = getVehicleInfo(map);
		device.setVehicleInfo(vehicle);
		device.setDeviceType(deviceType);
		
		registeredDevices.put(device.getMobile(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	private void putBDTDDevice(PeopleInfo peopleInfo, String deviceType) {
		BdDevice device = new BdDevice();
		device.setDeviceNumber(peopleInfo.getDeviceNumber());
		device.setDeviceId(peopleInfo.getDeviceId());
		device.setDeviceType(deviceType);
		device.setPeopleInfo(peopleInfo);
		device.setDeviceId(peopleInfo.getDeviceId());
		
		registeredDevices.put(device.getDeviceNumber(),device);
	}

	private void putTHDevice(Map<String, Object> map,String deviceType) {
		ThDevice device = new ThDevice();
		device.setDeviceNumber(String.valueOf(map.get("device_number")));
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		VehicleInfo vehicle = getVehicleInfo(map);
		device.setDeviceType(deviceType);
		device.setVehicleInfo(vehicle);

		registeredDevices.put(device.getDeviceNumber(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	/**
	 * A row without fake_ip is keyed by the text "null".
	 */
	private void putBSJDevice(Map<String, Object> map,String deviceType) {
		BSJDevice device = new BSJDevice();
		device.setDeviceNumber(String.valueOf(map.get("device_number")));
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		device.setSimIp(String.valueOf(map.get("fake_ip")));
		VehicleInfo vehicle = getVehicleInfo(map);
		device.setVehicleInfo(vehicle);
		device.setDeviceType(deviceType);

		registeredDevices.put(device.getSimIp(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	private void putKKSDevice(Map<String, Object> map,String deviceType) {
		KKSDevice device = new KKSDevice();
		device.setDeviceNumber(String.valueOf(map.get("device_number")));
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		VehicleInfo vehicle = getVehicleInfo(map);
		device.setVehicleInfo(vehicle);
		device.setDeviceType(deviceType);

		registeredDevices.put(device.getDeviceNumber(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	private void putGV320Device(Map<String, Object> map,String deviceType) {
		GvDevice device = new GvDevice();
		device.setDeviceNumber(String.valueOf(map.get("device_number")));
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		device.setDeviceType(deviceType);

		VehicleInfo vehicle = getVehicleInfo(map);
		device.setVehicleInfo(vehicle);

		registeredDevices.put(device.getDeviceNumber(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	/**
	 * T808 devices are keyed by IMEI, indexed again by auth code, and mirrored into
	 * T808ReceiveManager.
	 */
	private void putT808Device(Map<String, Object> map,String deviceType) {
		T808Device device = new T808Device();
		device.setIMEI(String.valueOf(map.get("device_number")));
		device.setDeviceId(String.valueOf(map.get("deviceId")));
		device.setMobile(String.valueOf(map.get("simcard_number")));
		device.setIsAchieveaudioCode(false);
		// audio_code is applied only when it is present, non-null, not the text "null" and not
		// empty. Non-numeric text throws NumberFormatException, which ends the current load; in
		// updateRegisterTable that is logged and the people devices are skipped.
		if ((map.containsKey("audio_code") && map.get("audio_code") != null) && !"null".equals(String.valueOf(map.get("audio_code"))) &&
				StringUtils.isNotEmpty(String.valueOf(map.get("audio_code")))) {
			device.setAudioCode(Integer.valueOf(map.get("audio_code").toString()));
			if (device.getAudioCode() > 0) device.setIsAchieveaudioCode(true);
		}
		// A missing auth_code becomes the key "null" in authCodeDevices.
		device.setAuthCode(String.valueOf(map.get("auth_code")));
		VehicleInfo vehicle = getVehicleInfo(map);
		device.setVehicleInfo(vehicle);
		device.setDeviceType(deviceType);

		T808ReceiveManager.getInstance().addRegisterDevice(device);
		registeredDevices.put(device.getIMEI(),device);
		authCodeDevices.put(device.getAuthCode(),device);
		registeredVehicles.put(vehicle.getBrand(),vehicle);
	}

	/**
	 * Every column goes through String.valueOf, so a missing column yields the text "null" rather
	 * than null.
	 */
	private VehicleInfo getVehicleInfo(Map<String, Object> map) {
		VehicleInfo vehicle = new VehicleInfo();

		vehicle.setDeviceId(String.valueOf(map.get("deviceId")));
		vehicle.setId(String.valueOf(map.get("id")));
		vehicle.setDeviceNumber(String.valueOf(map.get("device_number")));
		vehicle.setVehicleNumber(String.valueOf(map.get("vehicle_number")));
		vehicle.setVehicleOwner(String.valueOf(map.get("vehicle_owner")));
		vehicle.setVehicleOwnerPhone(String.valueOf(map.get("vehicle_owner_phone")));
		vehicle.setAliases(String.valueOf(map.get("aliases")));
		vehicle.setVehicleType(String.valueOf(map.get("vehicle_type")));
		vehicle.setBrand(String.valueOf(map.get("brand")));
		// A null plate_color becomes -1; any non-integer value throws NumberFormatException.
		vehicle.setPlateColor(Integer.parseInt(map.get("plate_color") == null ? "-1" : map.get("plate_color").toString()));
		vehicle.setProfessionalsName(String.valueOf(map.get("professionalName")));
		vehicle.setCardNumber(String.valueOf(map.get("cardNumber")));
		vehicle.setMobile(String.valueOf(map.get("simcard_number")));
		vehicle.setAssignmentName(String.valueOf(map.get("groups")));

		vehicle.setVehiclet(String.valueOf(map.get("vehiclet")));
		// Replaces the vehicle_owner value set above with the userName column.
		vehicle.setVehicleOwner(String.valueOf(map.get("userName")));
		vehicle.setVehicleTypeIcon(String.valueOf(map.get("vehicleTypeIcon")));
		vehicle.setCategoryIcon(String.valueOf(map.get("categoryIcon")));
		return vehicle;
	}
	
	/**
	 * 添加已注册设备到容器中
	 * @param key
	 * @param device
	 */
	public void putRegisteredDevice(String key,Device device){
		// The caller chooses the key; authCodeDevices and registeredVehicles are not updated here.
		registeredDevices.put(key,device);
		if(device instanceof T808Device) T808ReceiveManager.getInstance().addRegisterDevice((T808Device) device);
	}
	/**
	 * 添加已注册车辆信息到容器中
	 * @param key
	 * @param vehicleInfo
	 */
	public void putRegisteredVehicleInfo(String key,VehicleInfo vehicleInfo){
		registeredVehicles.put(key,vehicleInfo);
	}
	
	/**
	 * 将指定设备从已绑定设备中删除
	 * @param key
	 */
	public void removeRegisteredDevice(String key){
		// Removes the vehicle by brand, then the T808 mirror (by mobile) and the auth-code entry,
		// then the device itself, then the cached status stored under "<vehicle
		// id>-vehiclestatus".
		if(registeredDevices.containsKey(key)){
			Device device = registeredDevices.get(key);
			if(device.getVehicleInfo()!=null){
				registeredVehicles.remove(device.getVehicleInfo().getBrand());
			}
			if(device instanceof T808Device){
				T808Device t808Device = (T808Device) device;
				T808ReceiveManager.getInstance().removeRegisterDevice(t808Device.getMobile());
				authCodeDevices.remove(t808Device.getAuthCode());
			}
			registeredDevices.remove(key);
			if(device.getVehicleInfo()!=null){
				deviceManager.removeDeviceData(device.getVehicleInfo().getId()+"-"+"vehiclestatus");
			}
			// The cast succeeds only for BdDevice; other types throw ClassCastException, which is
			// swallowed, so only people devices clear status by people id.
			try {
				BdDevice bdDevice = (BdDevice) device;
				deviceManager.removeDeviceData(bdDevice.getPeopleInfo().getId()+"-"+"vehiclestatus");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据设备识别码获取对应的已注册设备
	 * @param key
	 * @return
	 */
	public Device getRegisteredDevice(String key,String deviceType){
		// Returns null when a deviceType is given and differs from the stored one, and queues
		// "updateInfo" so the worker reloads that device. Example: stored "0", requested "1",
		// gives null until the row is reread.
		Device device = registeredDevices.get(key);
		if(device == null){
			device = authCodeDevices.get(key);
		}
		if(deviceType!=null) {
			if(device!=null&&!deviceType.equals(device.getDeviceType())){
				UnknowDeviceBean unknowDeviceBean = new UnknowDeviceBean();
				unknowDeviceBean.setType("updateInfo");
				unknowDeviceBean.setDeviceType(deviceType);
				unknowDeviceBean.setIdentification(key);
				unknowDeviceQueue.putUnknowDevice(unknowDeviceBean);
				return null;
			}
		}
		return device;
	}
	
	/**
	 * The key must map to a T808Device, otherwise this throws. The old auth-code entry stays in
	 * authCodeDevices, and nothing is persisted here; updateDeviceAuthCode does that.
	 */
	public void setT808RegisteredDeviceAuthCode(String key,String authCode){
		Device device = registeredDevices.get(key);
		T808Device t808Device = (T808Device) device;
		t808Device.setAuthCode(authCode);
		registeredDevices.put(t808Device.getIMEI(),t808Device);
		
		authCodeDevices.put(authCode,t808Device);
	}
	
	/**
	 * 根据车辆唯一编码获取已注册车辆信息
	 * @param key
	 * @return
	 */
	public VehicleInfo getRegisteredVehicle(String key){
		return registeredVehicles.get(key);
	}
	
	/**
	 * 删除未注册终端
	 * @param key
	 */
	public void  removeUnregisteredDevice(String key){
		if(unregisteredDevices.containsKey(key)){
			unregisteredDevices.remove(key);
		}
	}
	
	/**
	 * 检测未注册终端信息，并将未注册终端信息添加到待持久化队列
	 * @param device
	 */
	public void checkUnregisteredDevice(Device device,String identification,String deviceType){
		try {
			// Skips devices that report during a rebuild, a null device, and identifications
			// outside 1 to 60 characters.
			if(!flagToUnregistered) return;
			if(device==null) return;
			if(identification==null||identification.length()<1||identification.length()>60){ //长度不合法，不做任何处理
				return;
			}
			UnknowDeviceBean ub = new UnknowDeviceBean();
			ub.setDevice(device);
			ub.setDeviceType(deviceType);
			ub.setIdentification(identification);
			ub.setType("insert");
			
			if(unregisteredDevices.containsKey(identification)){//更新未注册表，更新存在内存里的，和发给队列的
				Device d = unregisteredDevices.get(identification);
				// A known identification is queued as "update" only when the new Device is not
				// equal to the cached one.
				if(!d.equals(device)){
					ub.setType("update");
					unknowDeviceQueue.putUnknowDevice(ub);
					unregisteredDevices.put(identification,device);
				}
			}else{
				if(unregisteredDevices.size()<unregisteredMaxSize){//未注册表 插入数据
					unknowDeviceQueue.putUnknowDevice(ub);
					unregisteredDevices.put(identification,device);
				}
			}
		} catch (Exception ex) {
			log.error(ex);
		}
	}

	/**
	 * Only queues the write, which UnknowDeviceWorker passes to VehicleDao.updateDeviceAuthCode;
	 * no table in memory changes.
	 */
	public void updateDeviceAuthCode(String deviceId,String authCode){
		UnknowDeviceBean ub = new UnknowDeviceBean();
		ub.setDeviceId(deviceId);
		ub.setAuthCode(authCode);
		ub.setType("updateDeviceAuthCode");
		unknowDeviceQueue.putUnknowDevice(ub);
	}
}
