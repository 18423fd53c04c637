/*
 * Caches the registered 808 devices by mobile number, the devices currently connected with their
 * remote address, and the known superior and peer platform hosts. Handlers share the instance from
 * getInstance. Platform entries are added either as a bare IP or with a live channel, and removing
 * one closes that channel. checkRegister and getDevice combine the two device maps to decide
 * whether a device may connect and which device is connected.
 */
package com.zw.handle.t808;

import com.zw.domain.device.t808.T808Device;
import com.zw.handle.Manager;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上级平台获取的设备通信数据管理类
 * 
 *
 */
public class T808ReceiveManager extends Manager {
    /**
     * Created eagerly; the public constructor still allows separate instances with their own maps.
     */
    private static T808ReceiveManager manager = new T808ReceiveManager();
	//注册成功的设备缓存列表
    private Map<String,T808Device> deviceMap = new ConcurrentHashMap<>();
	//进行连接的设备缓存列表
	private Map<String,String> superiorDevice = new ConcurrentHashMap<>();	
    //上级平台地址缓存列表
	private Map<String,Object> superiorPlatform;
    //同级平台地址缓存列表
	private Map<String,Object> peerPlatform;

	public T808ReceiveManager(){
		superiorPlatform = new ConcurrentHashMap<>();
		peerPlatform = new ConcurrentHashMap<>();
	}

	public static T808ReceiveManager getInstance() {
		return manager;
	}

    /**
     * 增加注册设备
     *
     * @param device 设备
     */
    public void addRegisterDevice(T808Device device){
        deviceMap.put(device.getMobile(),device);
    }

    /**
     * 移除注册设备
     *
     * @param mobile 手机号
     */
    public void removeRegisterDevice(String mobile){
        // Also drops the connection record, so the device no longer counts as connected.
        deviceMap.remove(mobile);
		superiorDevice.remove(mobile);
    }

	/**
     * 移除注册设备缓存列表中的所有数据
	 */
	public void clearRegisterMap(){
        // Leaves superiorDevice untouched; checkRegister then returns 4 for any mobile until
        // devices are added again.
        deviceMap.clear();
	}

	/**
	 * 增加进行连接的设备
	 *
	 * @param mobile   手机号
	 * @param channel  通道
	 */
	public void addSuperiorDevice(String mobile,Channel channel){
		// Stores the whole remote address string, not only the IP.
		superiorDevice.put(mobile, channel.remoteAddress().toString());
	}

    /**
     * 移除进行连接的设备
     *
     * @param mobile    手机号
     */
    public void removeSuperiorDevice(String mobile) { superiorDevice.remove(mobile); }

	public void addSuperiorPlatform(String address){
		// A placeholder value, so removing this entry closes nothing.
		superiorPlatform.put(address,new Object());	    //保存ip地址信息
	}

    public void addSuperiorPlatform(Channel channel){
        // Keyed by IP only, as in the check methods, so a bare entry and a channel entry for the
        // same IP replace each other.
        superiorPlatform.put(channel.remoteAddress().toString().split("/")[1].split(":")[0],channel);
    }

	public void removeSuperiorPlatform(String address){
	    Object object = superiorPlatform.get(address);
        superiorPlatform.remove(address);
	    // Only an entry stored with a channel is closed; the map entry is removed first either
	    // way.
	    if(object instanceof Channel){
	        ((Channel) object).close();
        }
    }

    public boolean checkSuperiorPlatform(Channel channel){
        String address = channel.remoteAddress().toString().split("/")[1].split(":")[0];
        if(superiorPlatform.containsKey(address))
            return true;
        else
            return false;
    }

    public void addPeerPlatform(String address){
        peerPlatform.put(address,new Object());             //保存ip地址信息
    }

    public void addPeerPlatform(Channel channel){
        peerPlatform.put(channel.remoteAddress().toString().split("/")[1].split(":")[0],channel);
    }

    public void removePeerPlatform(String address){
        Object object = peerPlatform.get(address);
        peerPlatform.remove(address);
        if(object instanceof Channel){
            ((Channel) object).close();
        }
    }

    public boolean checkPeerPlatform(Channel channel){
        String address = channel.remoteAddress().toString().split("/")[1].split(":")[0];
        if(peerPlatform.containsKey(address))
            return true;
        else
            return false;
    }

    /**
     * Registration is checked first, so an unregistered mobile with a stale connection record
     * still gets 4; 0 means it may connect.
     */
    public Integer checkRegister(String mobile){
	    if(!deviceMap.containsKey(mobile)){
	        return 4;                           //车辆未注册
        }else if(superiorDevice.containsKey(mobile)){
	        return 3;                           //设备已在连接
        }else {
	        return 0;
        }
    }

    public T808Device getDevice(String mobile){
        // A registered but unconnected mobile yields null.
        if(superiorDevice.containsKey(mobile)){
            return deviceMap.get(mobile);
        }else{
            return null;
        }
    }

    public T808Device getPeerDevice(String mobile){
        // Unlike getDevice, returns any registered device, connected or not.
        return deviceMap.get(mobile);
    }

	public void cacheUselessClear() {}
}
