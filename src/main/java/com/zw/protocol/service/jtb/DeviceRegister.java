/*
 * Serializable data holder for a terminal registration message. It adds province, city,
 * manufacturer, device type, device ID, plate colour and plate text to the header and
 * body-property fields inherited from MsgHeadJTB. It only stores values. Its toString prints only
 * the registration fields, not the inherited ones.
 */
package com.zw.protocol.service.jtb;

import java.io.Serializable;

/**
 * 终端注册 0x0100
 * 
 */

public class DeviceRegister extends MsgHeadJTB implements Serializable {

	private static final long serialVersionUID = 8229495859827108838L;

	private Integer provinceId; // 省域ID 设备安装车辆所在的省域，WORD 型
	private Integer cityId; // 市县域ID 设备安装车辆所在的市域县，WORD 型
	/**
	 * Long, because MsgFactory stores a 5-byte hex value here.
	 */
	private Long manufacturerId; // 制造商ID
	private Long deviceType; // 终端型号
	/**
	 * MsgFactory stores a 7-byte hex value here, which fits in a Long but not in an Integer.
	 */
	private Long deviceId; // 终端ID
	private Integer plateColor; // 车牌颜色


	/**
	 * MsgFactory puts hex-digit text here, not decoded characters.
	 */
	private String plateLicense; // 车牌

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Long getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(Long manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public Long getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(Long deviceType) {
		this.deviceType = deviceType;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Integer getPlateColor() {
		return plateColor;
	}

	public void setPlateColor(Integer plateColor) {
		this.plateColor = plateColor;
	}

	public String getPlateLicense() {
		return plateLicense;
	}

	public void setPlateLicense(String plateLicense) {
		this.plateLicense = plateLicense;
	}

	@Override
	public String toString() {
		return "DeviceRegister [provinceId=" + getProvinceId() + ", cityId=" + getCityId() + ", manufacturerId=" + getManufacturerId() + ", deviceType=" + getDeviceType() + ", deviceId="
				+ getDeviceId() + ", plateColor=" + getPlateColor() + ", plateLicense=" + getPlateLicense() + "]";
	}
	
	

}
