/*
 * Keeps an in-memory registry of connected devices that can be looked up by Netty channel, device
 * key or device id, plus vehicle info by brand and a string data map. Lookups chain through three
 * maps: the channel's remote address gives a device key, the key gives a device id, and the id
 * gives the Device. put fills all three maps and each remove method clears them. The data map gets
 * a default_push entry in the constructor and is then filled from Redis database 13 once injection
 * finishes. Construction also registers the instance in ManagerList through the Manager
 * constructor.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisHelper;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.bdtd.BdDevice;

import io.netty.channel.Channel;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceManager extends Manager {

	private static final Logger log = Logger.getLogger(DeviceManager.class);

	/** ------------------------设备存放相关----------------------------- */
	private Map<String, Device> deviceMap = new ConcurrentHashMap<String, Device>();
	/**
	 * Maps the remote address string of a device's channel to its device key; this is the first
	 * link of a channel lookup.
	 */
	private Map<String, String> channelMap = new ConcurrentHashMap<String, String>();
	/**
	 * Maps a device key to a device id; both channel lookups and key lookups go through this link.
	 */
	private Map<String, String> deviceKeyMap = new ConcurrentHashMap<String, String>();
	/**
	 * Vehicle info keyed by brand; a later device with the same brand replaces the earlier entry.
	 */
	private Map<String, VehicleInfo> vechelDataMap;

	/** -------------------------redis数据存放-------------------------- */
	private Map<String, String> deviceDataMap = new ConcurrentHashMap<String, String>();

	/**
	 * Injected after the constructor runs, so it can only be used from initDeviceDataMap onward.
	 */
	@Autowired
	private RedisHelper redisHelper;

	private DeviceManager() {
		super();
		vechelDataMap = new ConcurrentHashMap<String, VehicleInfo>();
		// Set before the Redis load, which only writes keys matching "3_*", so this entry survives
		// that load.
		deviceDataMap.put("default_push",
				"{\"6511\": [1],\"6632\": [1],\"6631\": [1],\"12715\": [1],\"12716\": [1],\"12713\": [1],\"12714\": [1],\"12719\": [1],\"12717\": [1],\"12718\": [1],\"6622\": [1],\"12711\": [1],\"12712\": [1],\"7211\": [1],\"6641\": [1],\"13011\": [1],\"7212\": [1],\"13012\": [1],\"6522\": [1],\"6521\": [1],\"6642\": [1],\"0\": [1],\"12726\": [1],\"1\": [1],\"2\": [1],\"12724\": [1],\"124\": [1],\"12725\": [1],\"128\": [1],\"129\": [1],\"6512\": [1],\"13013\": [1],\"12722\": [1],\"12723\": [1],\"20\": [1],\"12720\": [1],\"21\": [1],\"12721\": [1],\"23\": [1],\"6531\": [1],\"27\": [1],\"6532\": [1],\"131\": [1],\"12539\": [1],\"12537\": [1],\"12538\": [1],\"12531\": [1],\"12532\": [1],\"12530\": [1],\"12535\": [1],\"12536\": [1],\"12533\": [1],\"12534\": [1],\"7112\": [1],\"7111\": [1],\"6542\": [1],\"6541\": [1],\"7113\": [1],\"12542\": [1],\"6812\": [1],\"12540\": [1],\"6811\": [1],\"12541\": [1],\"6551\": [1],\"6552\": [1],\"2111\": [1],\"12638\": [1],\"12517\": [1],\"12639\": [1],\"12518\": [1],\"12515\": [1],\"12636\": [1],\"12516\": [1],\"12637\": [1],\"12519\": [1],\"6821\": [1],\"12630\": [1],\"12631\": [1],\"6822\": [1],\"12634\": [1],\"12513\": [1],\"12514\": [1],\"12635\": [1],\"12511\": [1],\"12632\": [1],\"12512\": [1],\"12633\": [1],\"12528\": [1],\"12529\": [1],\"12526\": [1],\"12527\": [1],\"2112\": [1],\"12520\": [1],\"12641\": [1],\"12642\": [1],\"12521\": [1],\"12640\": [1],\"12524\": [1],\"12525\": [1],\"12522\": [1],\"12523\": [1],\"67\": [1],\"69\": [1],\"2012\": [1],\"2011\": [1],\"12616\": [1],\"12617\": [1],\"12614\": [1],\"12615\": [1],\"12618\": [1],\"12619\": [1],\"70\": [1],\"12612\": [1],\"74\": [1],\"12613\": [1],\"75\": [1],\"76\": [1],\"12611\": [1],\"77\": [1],\"79\": [1],\"7312\": [1],\"7311\": [1],\"6621\": [1],\"12627\": [1],\"12628\": [1],\"12625\": [1],\"12626\": [1],\"12629\": [1],\"6612\": [1],\"80\": [1],\"6611\": [1],\"81\": [1],\"12620\": [1],\"12623\": [1],\"12624\": [1],\"12621\": [1],\"12622\": [1]}");
	}

	@PostConstruct
	public void initDeviceDataMap() {
		// Redis database index used for both the scan and the read below.
		int db = 13;

		// A null or empty scan leaves only the default_push entry in the map.
		Set<String> keys = redisHelper.scanKeys("3_*", 1000, db);
		if (keys == null || keys.size() == 0) {
			return;
		}

		List<String> list = redisHelper.getList(keys, db);

		if (list == null || list.size() == 0) {
			return;
		}

		// Values are paired with keys by position, so getList must return them in the Set's
		// iteration order, with at least one value per key. Each value is a JSON object holding a
		// field named after its own key, and only that field is kept, re-serialized: key "3_x"
		// with value {"3_x":[1]} stores "[1]".
		int index = 0;
		for (String key : keys) {
			JSONObject v = JSON.parseObject(list.get(index++));
			deviceDataMap.put(key, JSON.toJSONString(v.get(key)));
		}

	}

	/**
	 * Returns "" for a missing key, so callers cannot tell a missing key from a stored empty
	 * string.
	 */
	public String getDeviceDataMap(String deviceKey) {
		return deviceDataMap.getOrDefault(deviceKey, "");
	}

	public void putDeviceDataMap(String deviceKey, String value) {
		deviceDataMap.put(deviceKey, value);
	}

	public void removeDeviceData(String deviceKey) {
		deviceDataMap.remove(deviceKey);
	}

	/**
	 * Returns false and changes nothing when the id or key is already registered or the channel is
	 * null. An address already present in channelMap is overwritten without a check.
	 */
	public boolean put(Device device, String deviceKey) {
		String id = device.getDeviceId();
		if (deviceMap.containsKey(id) || deviceKeyMap.containsKey(deviceKey) || device.getChannel() == null) {
			return false;
		}
		String address = device.getChannel().remoteAddress().toString();
		channelMap.put(address, deviceKey);
		deviceKeyMap.put(deviceKey, id);
		deviceMap.put(id, device);
		// Vehicle info is optional; without it no brand entry is made.
		if (device.getVehicleInfo() != null) {
			vechelDataMap.put(device.getVehicleInfo().getBrand(), device.getVehicleInfo());
		}
		return true;
	}

	public boolean checkChanel(Channel channel) {
		return channelMap.containsKey(channel.remoteAddress().toString());
	}

	/**
	 * Follows address to key to id to device, and returns null for an unregistered address.
	 */
	public Device getDeviceByChannel(Channel channel) {
		String address = channel.remoteAddress().toString();
		if (channelMap.containsKey(address)) {
			return deviceMap.get(deviceKeyMap.get(channelMap.get(address)));
		}
		return null;
	}

	public Device getDeviceByDeviceId(String deviceId) {
		return deviceMap.get(deviceId);
	}

	public Device getDeviceByDeviceKey(String deviceKey) {
		if (deviceKeyMap.containsKey(deviceKey)) {
			return deviceMap.get(deviceKeyMap.get(deviceKey));
		}
		return null;
	}

	/**
	 * Drops the vehicle's "<id>-vehiclestatus" data entry and its brand entry, then all three
	 * registry entries; for example, vehicle id 42 removes "42-vehiclestatus". The channel itself
	 * is not closed here.
	 */
	public void removeByChannel(Channel channel) {
		String address = channel.remoteAddress().toString();
		String deviceNum = channelMap.get(address);
		if (deviceNum != null) {
			String deviceId = deviceKeyMap.get(deviceNum);
			Device device = deviceMap.get(deviceId);
			if (device.getVehicleInfo() != null) {
				deviceDataMap.remove(device.getVehicleInfo().getId() + "-" + "vehiclestatus");
				vechelDataMap.remove(device.getVehicleInfo().getBrand());
			}
			deviceMap.remove(deviceId);
			deviceKeyMap.remove(deviceNum);
			channelMap.remove(address);
		}
	}

	/**
	 * Closes the channel first, then rebuilds the device key from the device type, because
	 * deviceMap does not store the key.
	 */
	public void removeByDeviceId(String deviceId) {
		if (!deviceMap.containsKey(deviceId)) {
			return;
		}
		String deviceKey = null;
		Device device = deviceMap.get(deviceId);
		device.getChannel().close();

		System.out.println("+device.getChannel()+" + device.getChannel());
		System.out.println(JSON.toJSONString(channelMap));
		System.out.println(
				device.getChannel().remoteAddress().toString() + "===1===" + channelMap.containsKey(device.getChannel().remoteAddress().toString()));

		// Types 0, 1, 2, 3 and 6 use the vehicle's device number, type 5 uses the BdDevice number,
		// and types 9 and 10 use the vehicle's mobile. Any other type leaves the key null, so only
		// the deviceMap and brand entries are removed.
		switch (device.getDeviceType()) {
		case "0":
		case "1":
		case "2":
		case "6":
		case "3":
			deviceKey = device.getVehicleInfo().getDeviceNumber();
			break;
		case "5":
			BdDevice bdDevice = (BdDevice) device;
			deviceKey = bdDevice.getDeviceNumber();
			break;
		case "9":
		case "10":
			deviceKey = device.getVehicleInfo().getMobile();
			break;
		}
		// Removes the key only while it still maps to this id, so a key now held by another device
		// is kept.
		if (deviceKey != null && deviceKeyMap.containsKey(deviceKey) && deviceKeyMap.get(deviceKey).equals(deviceId)) {
			deviceKeyMap.remove(deviceKey);
		}

		if (deviceKey != null) {
			channelMap.remove(device.getChannel().remoteAddress().toString());
		}

		deviceMap.remove(deviceId);
		if (device.getVehicleInfo() != null) {
			vechelDataMap.remove(device.getVehicleInfo().getBrand());
		}
	}

	/**
	 * Finds the channel address by scanning channelMap for the entry whose value is this key,
	 * which takes time linear in the number of registered channels.
	 */
	public void removeByDeviceKey(String deviceKey) {
		if (!deviceKeyMap.containsKey(deviceKey))
			return;

		String deviceId = deviceKeyMap.get(deviceKey);
		String address = "";

		for (String key : channelMap.keySet()) {
			if (channelMap.get(key).equals(deviceKey)) {
				address = key;
				break;
			}
		}
		Device device = deviceMap.get(deviceId);
		// Closes the device's channel before its map entries are dropped.
		device.getChannel().close();

		deviceKeyMap.remove(deviceKey);
		deviceMap.remove(deviceId);
		channelMap.remove(address);
		if (device.getVehicleInfo() != null) {
			vechelDataMap.remove(device.getVehicleInfo().getBrand());
		}
	}

	/**
	 * Returns the last vehicle registered under this brand, or null.
	 */
	public VehicleInfo getVechelByBrand(String brand) {
		return vechelDataMap.get(brand);
	}

	/**
	 * Does nothing for this manager.
	 */
	@Override
	public void cacheUselessClear() {
	}
}
