package com.zw.dao;

import com.zw.domain.AccessPlatform;
import com.zw.domain.UnknowDeviceBean;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.ThirdPlatForm;
import com.zw.domain.device.Device;
import com.zw.domain.msg.t808.video.VideoAttribute;

import java.util.List;
import java.util.Map;

/**
 * Data access for device registration, people, vehicles, forwarding platforms and device
 * audio/video settings.
 */
public interface VehicleDao {
	
	/**
	 * 保存主动注册过来的未知设备
	 * @param device
	 * @param identification
	 * @param deviceType
	 */
	void saveUnknownRegister(Device device, String identification,String deviceType);
	/**
	 * 更新已保存的设备
	 * @param device
	 * @param identification
	 * @param deviceType
	 */
	void updateRegister(Device device, String identification,String deviceType);
	
	/**
	 * 修改设备的鉴权码
	 * @param deviceId
	 * @param authCode
	 */
	void updateDeviceAuthCode(String deviceId,String authCode);
	
	/**
	 * 查询所有人员信息
	 * @return
	 */
	List<PeopleInfo> findBdtdByAllPeopleInfo();

	/**
	 *  根据设备号查询人员信息
	 * @param deviceId
	 * @return
	 */
	PeopleInfo findByDeviceIdP(String deviceId);
	/**
	 * 根据车辆品牌和颜色查询设备id
	 * @param brand
	 * @param color
	 * @return
	 */
	String findDeviceIdByBrandAndColor(String brand,int color);


	/**
	 * 获取平台列表
	 * @return
	 */
	List<ThirdPlatForm> getThirdPlatformList();

	/**
	 * 根据转发平台id查询下面
	 * 已经选择的设备号
	 * @param id
	 * @return
	 */
	List<String> findDeviceNumberByFormId(String id);

	/**
	 * 获取平台列表
	 * @return
	 */
	List<AccessPlatform> getThirdReceiveList();
	
	/**
	 * 查询设备的注册信息（车辆、设备、SIM卡、分组等）
	 * @param deviceBean
	 * @return
	 */
	public List<Map<String, Object>> getDeviceRegisterInfo(UnknowDeviceBean deviceBean);
	/**
	 * Returns -1 when no active device has this id or its audio code is null.
	 */
	Integer getDeviceAudioCode(String deviceid);
	/**
	 * Writes the audio and video codec fields and returns the affected row count, 0 when no active
	 * device matches.
	 */
	Integer updateDeviceAudioCode(String deviceId,com.zw.domain.msg.t808.video.VideoAttribute attr);

}
