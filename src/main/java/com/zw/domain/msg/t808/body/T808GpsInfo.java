/*
 * Holds one decoded location report as a mutable bean with no logic of its own: a position block
 * (coordinates, altitude, speed, direction, time), optional sensor and attachment payloads kept as
 * fastjson JSONArray or JSONObject values, and platform-side fields such as address, vehicle id
 * and protocol markers. Callers fill it through setters, read it through getters, and may compare,
 * hash or print it. equals, hashCode and toString each walk every field in declaration order
 * through its getter, so a field added to the class must be added to all three or they will ignore
 * it. Instances share no static state.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.adas.WarningInfo;

/**
 * gps信息
 */
public class T808GpsInfo implements T808MsgBody {
	/**
	 * 流水号
	 */
	private String swiftNumber;
	/**
	 * 报警标志
	 */
	private Long alarm;
	/**
	 * 状态
	 */
	private Long status = 0L;
	/**
	 * 纬度
	 */
	private Double latitude = 0.0;
	/**
	 * 经度
	 */
	private Double longitude = 0.0;
	/**
	 * 原始纬度
	 */
	private Double originalLatitude = 0.0;
	/**
	 * 原始经度
	 */
	private Double originalLongitude = 0.0;

	/**
	 * 高程
	 */
	private Integer altitude = 0;
	/**
	 * 速度
	 */
	private Double speed = 0.0;
	/**
	 * 方向
	 */
	private Integer direction = 0;
	/**
	 * 时间
	 */
	private String time = "";
	/**
	 * 附加信息列表
	 */
	private JSONArray gpsAttachInfoList = new JSONArray();
	/**
	 * 油量
	 */
	private JSONArray oilMass;
	/**
	 * 液位扩展仪
	 */
	private JSONArray oilExpend;
	/**
	 * 震动日期(震动采集时间)
	 */
	private JSONArray shakeDates;
	/**
	 * 正反转数据
	 */
	private JSONArray positiveNegative;
	/**
	 * sim信息
	 */
	private JSONArray simCrad;
	/**
	 * 里程传感器
	 */
	private JSONObject mileageSensor;
	/**
	 * 温度传感器
	 */
	private JSONArray temperatureSensor;
	/**
	 * 温湿度传感器
	 */
	private JSONArray temphumiditySensor;

	/**
	 * 扩展车辆信号状态位
	 */
	private JSONArray ioSignalData;
	/**
	 * 电能量检测
	 */
	private JSONObject electricityCheck;
	/**
	 * 格式化地址
	 */
	private String formattedAddress;

	/**
	 * 空压机状态
	 */
	private Integer airCompStatus;

	/**
	 * 空压机运行时长 分钟
	 */
	private Long durationTime;

	/**
	 * 平台数据
	 */
	private PlateFormAttachInfo plateFormAttachInfo = new PlateFormAttachInfo();

	/**
	 * 上报时间
	 */
	private String uploadtime = "";
	/**
	 * 电池电量
	 */
	private Integer batteryElectricity;
	/**
	 * 电池电压
	 */
	private Integer batteryVoltage;
	/**
	 * 信号强度
	 */
	private Integer signalStrength;
	/**
	 * 当前终端的版本号
	 */
	private String terminalVersion;
	/**
	 * 使用定位卫星
	 * 0:GPS
	 * 1:北斗
	 *
	 */
	private Integer locationType = 1;
	/**
	 * lbs数据
	 */
	private JSONArray lbsData;
	/**
	 * wifis信号数据
	 */
	private JSONArray wifisData;
	/**
	 * 协议类型
	 */
	private String protocolType = "";
	/**
	 * 设备ID(标示车辆的唯一记录号)
	 */
	private String vehicleId;

	/**
	 * 是否软件围栏
	 * 0.普通
	 * 1.是软件围栏
	 */
	private Integer softwareFance = 0;

	/**
	 * Kept as an opaque String with no default, so it stays null until setAlarmSet runs; the class
	 * neither parses nor validates it, and it takes part in equals, hashCode and toString like any
	 * other field.
	 */
	private String alarmSet;
	/**
	 * Separate from alarmSet and likewise null until set; two reports that differ only here are
	 * still unequal and usually hash differently.
	 */
	private String pushAlarmSet;
	/**
	 * 行车预警数据
	 */
	private WarningInfo driveWarning;
	/**
	 * 异常行车预警数据
	 */
	private WarningInfo unusualDriveWarning;
	/**
	 * 检测协议类型
	 * 54 协议
	 * 54,520 同时存在
	 */
	private String checkProtocolTypes;
	/**
	 * Each getter returns the stored field as is, with no copy and no null substitution, so a
	 * field given a default at construction reads back that default until a setter replaces it.
	 */
	public String getSwiftNumber() {
		return swiftNumber;
	}

	/**
	 * Unlike status, this has no default, so a freshly built object reports null here rather than
	 * 0; callers that unbox it to a long must check for null first or get a NullPointerException.
	 */
	public Long getAlarm() {
		return alarm;
	}

	/**
	 * Starts at 0L, so reading it straight after construction yields 0 even when nothing was ever
	 * set, and zero alone cannot distinguish a never-set status from a set value of zero.
	 */
	public Long getStatus() {
		return status;
	}

	/**
	 * Defaults to 0.0, so an unset position reads as 0.0, 0.0 rather than null; a null passed to
	 * setLatitude does replace it, after which unboxing the result throws.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	/**
	 * The original pair is held apart from latitude and longitude; nothing here links or converts
	 * the two pairs, so keeping them consistent is up to the code that sets them.
	 */
	public Double getOriginalLatitude() {
		return originalLatitude;
	}

	public Double getOriginalLongitude() {
		return originalLongitude;
	}

	/**
	 * Defaults to 0, like direction, so an unset altitude and a real zero read the same.
	 */
	public Integer getAltitude() {
		return altitude;
	}

	/**
	 * Stored as a Double with a 0.0 default; no unit conversion or rounding happens here.
	 */
	public Double getSpeed() {
		return speed;
	}

	public Integer getDirection() {
		return direction;
	}

	/**
	 * Returns the empty string until set, as getUploadtime does; the text is stored without
	 * parsing, so any format check belongs to the code that fills it.
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Unlike the other JSON payloads, this one starts as an empty JSONArray and is non-null by
	 * default; the live array is returned, so adding elements through it changes this object's
	 * equals and hashCode results.
	 */
	public JSONArray getGpsAttachInfoList() {
		return gpsAttachInfoList;
	}

	/**
	 * Returns null until set, as do the other JSONArray and JSONObject payloads apart from the
	 * attachment list; callers must null-check before iterating.
	 */
	public JSONArray getOilMass() {
		return oilMass;
	}

	public JSONArray getOilExpend() {
		return oilExpend;
	}

	public JSONArray getShakeDates() {
		return shakeDates;
	}

	public JSONArray getPositiveNegative() {
		return positiveNegative;
	}

	public JSONArray getSimCrad() {
		return simCrad;
	}

	/**
	 * A JSONObject rather than an array, the same as electricityCheck; mutating the returned
	 * object alters this report in place, because no copy is made.
	 */
	public JSONObject getMileageSensor() {
		return mileageSensor;
	}

	public JSONArray getTemperatureSensor() {
		return temperatureSensor;
	}

	public JSONArray getTemphumiditySensor() {
		return temphumiditySensor;
	}

	public JSONArray getIoSignalData() {
		return ioSignalData;
	}

	public JSONObject getElectricityCheck() {
		return electricityCheck;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public Integer getAirCompStatus() {
		return airCompStatus;
	}

	public Long getDurationTime() {
		return durationTime;
	}

	/**
	 * Starts as a new PlateFormAttachInfo per instance, so two reports never share one by default;
	 * its own equals and hashCode decide how it compares inside this class.
	 */
	public PlateFormAttachInfo getPlateFormAttachInfo() {
		return plateFormAttachInfo;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	/**
	 * The battery, voltage and signal fields have no defaults and read null until set, unlike the
	 * position fields.
	 */
	public Integer getBatteryElectricity() {
		return batteryElectricity;
	}

	public Integer getBatteryVoltage() {
		return batteryVoltage;
	}

	public Integer getSignalStrength() {
		return signalStrength;
	}

	public String getTerminalVersion() {
		return terminalVersion;
	}

	/**
	 * Defaults to 1, matching the 北斗 entry in the field's note; the getter returns whatever
	 * Integer was last set, including values outside 0 and 1, or null.
	 */
	public Integer getLocationType() {
		return locationType;
	}

	public JSONArray getLbsData() {
		return lbsData;
	}

	public JSONArray getWifisData() {
		return wifisData;
	}

	/**
	 * Defaults to the empty string rather than null, so equals treats a never-set value and a
	 * value explicitly set to null as different.
	 */
	public String getProtocolType() {
		return protocolType;
	}

	/**
	 * Null until set; equals compares it like any other field rather than as an identity key, so
	 * two reports for the same vehicle with different positions are unequal.
	 */
	public String getVehicleId() {
		return vehicleId;
	}

	/**
	 * Defaults to 0; the setter does not restrict it to the 0 and 1 listed on the field.
	 */
	public Integer getSoftwareFance() {
		return softwareFance;
	}

	public String getAlarmSet() {
		return alarmSet;
	}

	public String getPushAlarmSet() {
		return pushAlarmSet;
	}

	public WarningInfo getDriveWarning() {
		return driveWarning;
	}

	public WarningInfo getUnusualDriveWarning() {
		return unusualDriveWarning;
	}

	/**
	 * Null until set; the field note shows it may hold a comma-separated pair such as 54,520,
	 * which this class keeps as one String without splitting.
	 */
	public String getCheckProtocolTypes() {
		return checkProtocolTypes;
	}

	/**
	 * Setters assign the reference directly and accept null, with no range or format check; every
	 * state change in this class goes through them.
	 */
	public void setSwiftNumber(String swiftNumber) {
		this.swiftNumber = swiftNumber;
	}

	public void setAlarm(Long alarm) {
		this.alarm = alarm;
	}

	/**
	 * Passing null here drops the 0L default, and equals then matches only reports whose status is
	 * also null.
	 */
	public void setStatus(Long status) {
		this.status = status;
	}

	/**
	 * Coordinates are stored exactly as given, with no range clamp; for example setLatitude(91.5)
	 * is kept as 91.5.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setOriginalLatitude(Double originalLatitude) {
		this.originalLatitude = originalLatitude;
	}

	public void setOriginalLongitude(Double originalLongitude) {
		this.originalLongitude = originalLongitude;
	}

	public void setAltitude(Integer altitude) {
		this.altitude = altitude;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * A null argument replaces the default empty array, so after setGpsAttachInfoList(null)
	 * getGpsAttachInfoList returns null and callers that relied on the default must check for it.
	 */
	public void setGpsAttachInfoList(JSONArray gpsAttachInfoList) {
		this.gpsAttachInfoList = gpsAttachInfoList;
	}

	public void setOilMass(JSONArray oilMass) {
		this.oilMass = oilMass;
	}

	public void setOilExpend(JSONArray oilExpend) {
		this.oilExpend = oilExpend;
	}

	public void setShakeDates(JSONArray shakeDates) {
		this.shakeDates = shakeDates;
	}

	public void setPositiveNegative(JSONArray positiveNegative) {
		this.positiveNegative = positiveNegative;
	}

	public void setSimCrad(JSONArray simCrad) {
		this.simCrad = simCrad;
	}

	public void setMileageSensor(JSONObject mileageSensor) {
		this.mileageSensor = mileageSensor;
	}

	public void setTemperatureSensor(JSONArray temperatureSensor) {
		this.temperatureSensor = temperatureSensor;
	}

	public void setTemphumiditySensor(JSONArray temphumiditySensor) {
		this.temphumiditySensor = temphumiditySensor;
	}

	public void setIoSignalData(JSONArray ioSignalData) {
		this.ioSignalData = ioSignalData;
	}

	public void setElectricityCheck(JSONObject electricityCheck) {
		this.electricityCheck = electricityCheck;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	public void setAirCompStatus(Integer airCompStatus) {
		this.airCompStatus = airCompStatus;
	}

	public void setDurationTime(Long durationTime) {
		this.durationTime = durationTime;
	}

	/**
	 * Replaces the instance created at construction; passing null makes the platform block absent,
	 * and equals and hashCode then treat it as null.
	 */
	public void setPlateFormAttachInfo(PlateFormAttachInfo plateFormAttachInfo) {
		this.plateFormAttachInfo = plateFormAttachInfo;
	}

	/**
	 * Passing null replaces the empty-string default; toString then prints null for it.
	 */
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public void setBatteryElectricity(Integer batteryElectricity) {
		this.batteryElectricity = batteryElectricity;
	}

	public void setBatteryVoltage(Integer batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public void setSignalStrength(Integer signalStrength) {
		this.signalStrength = signalStrength;
	}

	public void setTerminalVersion(String terminalVersion) {
		this.terminalVersion = terminalVersion;
	}

	/**
	 * Accepts any Integer; nothing here maps it to a positioning system, so readers of the field
	 * interpret the value.
	 */
	public void setLocationType(Integer locationType) {
		this.locationType = locationType;
	}

	public void setLbsData(JSONArray lbsData) {
		this.lbsData = lbsData;
	}

	public void setWifisData(JSONArray wifisData) {
		this.wifisData = wifisData;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public void setSoftwareFance(Integer softwareFance) {
		this.softwareFance = softwareFance;
	}

	public void setAlarmSet(String alarmSet) {
		this.alarmSet = alarmSet;
	}

	public void setPushAlarmSet(String pushAlarmSet) {
		this.pushAlarmSet = pushAlarmSet;
	}

	public void setDriveWarning(WarningInfo driveWarning) {
		this.driveWarning = driveWarning;
	}

	public void setUnusualDriveWarning(WarningInfo unusualDriveWarning) {
		this.unusualDriveWarning = unusualDriveWarning;
	}

	/**
	 * Last setter; equals, hashCode and toString read this field through its getter, so a subclass
	 * that overrides getters also changes comparison and printing.
	 */
	public void setCheckProtocolTypes(String checkProtocolTypes) {
		this.checkProtocolTypes = checkProtocolTypes;
	}

	/**
	 * Compares two reports field by field through the getters and returns false at the first pair
	 * that differs, so a mismatch in an early field such as swiftNumber ends the walk quickly. Two
	 * fields match when both are null, or when the left value's equals returns true for the right
	 * one.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity short-cut that skips the per-field walk when both references point to the same
		// object.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false without a
		// NullPointerException.
		if (!(o instanceof T808GpsInfo)) return false;
		T808GpsInfo other = (T808GpsInfo) o;
		// The reverse check lets a subclass that overrides canEqual refuse comparison with a plain
		// T808GpsInfo; without it a.equals(b) and b.equals(a) could disagree.
		if (!other.canEqual(this)) return false;
		Object this$swiftNumber = this.getSwiftNumber();
		Object other$swiftNumber = other.getSwiftNumber();
		// Pattern repeated for every field below: null on this side requires null on the other;
		// otherwise the non-null value's equals decides.
		if (this$swiftNumber == null ? other$swiftNumber != null : !this$swiftNumber.equals(other$swiftNumber))
			return false;
		Object this$alarm = this.getAlarm();
		Object other$alarm = other.getAlarm();
		if (this$alarm == null ? other$alarm != null : !this$alarm.equals(other$alarm)) return false;
		Object this$status = this.getStatus();
		Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		Object this$latitude = this.getLatitude();
		Object other$latitude = other.getLatitude();
		// Boxed Double values compare through Double.equals, which compares bit patterns: 0.0 and
		// -0.0 are unequal and NaN equals NaN, unlike the == operator on primitive doubles.
		if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
		Object this$longitude = this.getLongitude();
		Object other$longitude = other.getLongitude();
		if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
		Object this$originalLatitude = this.getOriginalLatitude();
		Object other$originalLatitude = other.getOriginalLatitude();
		if (this$originalLatitude == null ? other$originalLatitude != null : !this$originalLatitude.equals(other$originalLatitude))
			return false;
		Object this$originalLongitude = this.getOriginalLongitude();
		Object other$originalLongitude = other.getOriginalLongitude();
		if (this$originalLongitude == null ? other$originalLongitude != null : !this$originalLongitude.equals(other$originalLongitude))
			return false;
		Object this$altitude = this.getAltitude();
		Object other$altitude = other.getAltitude();
		if (this$altitude == null ? other$altitude != null : !this$altitude.equals(other$altitude)) return false;
		Object this$speed = this.getSpeed();
		Object other$speed = other.getSpeed();
		if (this$speed == null ? other$speed != null : !this$speed.equals(other$speed)) return false;
		Object this$direction = this.getDirection();
		Object other$direction = other.getDirection();
		if (this$direction == null ? other$direction != null : !this$direction.equals(other$direction)) return false;
		Object this$time = this.getTime();
		Object other$time = other.getTime();
		if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
		// JSONArray values compare through JSONArray.equals rather than by reference, and by the
		// null rule above an empty array and null never match.
		Object this$gpsAttachInfoList = this.getGpsAttachInfoList();
		Object other$gpsAttachInfoList = other.getGpsAttachInfoList();
		if (this$gpsAttachInfoList == null ? other$gpsAttachInfoList != null : !this$gpsAttachInfoList.equals(other$gpsAttachInfoList))
			return false;
		Object this$oilMass = this.getOilMass();
		Object other$oilMass = other.getOilMass();
		if (this$oilMass == null ? other$oilMass != null : !this$oilMass.equals(other$oilMass)) return false;
		Object this$oilExpend = this.getOilExpend();
		Object other$oilExpend = other.getOilExpend();
		if (this$oilExpend == null ? other$oilExpend != null : !this$oilExpend.equals(other$oilExpend)) return false;
		Object this$shakeDates = this.getShakeDates();
		Object other$shakeDates = other.getShakeDates();
		if (this$shakeDates == null ? other$shakeDates != null : !this$shakeDates.equals(other$shakeDates))
			return false;
		Object this$positiveNegative = this.getPositiveNegative();
		Object other$positiveNegative = other.getPositiveNegative();
		if (this$positiveNegative == null ? other$positiveNegative != null : !this$positiveNegative.equals(other$positiveNegative))
			return false;
		Object this$simCrad = this.getSimCrad();
		Object other$simCrad = other.getSimCrad();
		if (this$simCrad == null ? other$simCrad != null : !this$simCrad.equals(other$simCrad)) return false;
		Object this$mileageSensor = this.getMileageSensor();
		Object other$mileageSensor = other.getMileageSensor();
		if (this$mileageSensor == null ? other$mileageSensor != null : !this$mileageSensor.equals(other$mileageSensor))
			return false;
		Object this$temperatureSensor = this.getTemperatureSensor();
		Object other$temperatureSensor = other.getTemperatureSensor();
		if (this$temperatureSensor == null ? other$temperatureSensor != null : !this$temperatureSensor.equals(other$temperatureSensor))
			return false;
		Object this$temphumiditySensor = this.getTemphumiditySensor();
		Object other$temphumiditySensor = other.getTemphumiditySensor();
		if (this$temphumiditySensor == null ? other$temphumiditySensor != null : !this$temphumiditySensor.equals(other$temphumiditySensor))
			return false;
		Object this$ioSignalData = this.getIoSignalData();
		Object other$ioSignalData = other.getIoSignalData();
		if (this$ioSignalData == null ? other$ioSignalData != null : !this$ioSignalData.equals(other$ioSignalData))
			return false;
		Object this$electricityCheck = this.getElectricityCheck();
		Object other$electricityCheck = other.getElectricityCheck();
		if (this$electricityCheck == null ? other$electricityCheck != null : !this$electricityCheck.equals(other$electricityCheck))
			return false;
		Object this$formattedAddress = this.getFormattedAddress();
		Object other$formattedAddress = other.getFormattedAddress();
		if (this$formattedAddress == null ? other$formattedAddress != null : !this$formattedAddress.equals(other$formattedAddress))
			return false;
		Object this$airCompStatus = this.getAirCompStatus();
		Object other$airCompStatus = other.getAirCompStatus();
		if (this$airCompStatus == null ? other$airCompStatus != null : !this$airCompStatus.equals(other$airCompStatus))
			return false;
		Object this$durationTime = this.getDurationTime();
		Object other$durationTime = other.getDurationTime();
		if (this$durationTime == null ? other$durationTime != null : !this$durationTime.equals(other$durationTime))
			return false;
		// PlateFormAttachInfo is compared through its own equals; if that class does not override
		// it, two reports match here only when they hold the same instance.
		Object this$plateFormAttachInfo = this.getPlateFormAttachInfo();
		Object other$plateFormAttachInfo = other.getPlateFormAttachInfo();
		if (this$plateFormAttachInfo == null ? other$plateFormAttachInfo != null : !this$plateFormAttachInfo.equals(other$plateFormAttachInfo))
			return false;
		Object this$uploadtime = this.getUploadtime();
		Object other$uploadtime = other.getUploadtime();
		if (this$uploadtime == null ? other$uploadtime != null : !this$uploadtime.equals(other$uploadtime))
			return false;
		Object this$batteryElectricity = this.getBatteryElectricity();
		Object other$batteryElectricity = other.getBatteryElectricity();
		if (this$batteryElectricity == null ? other$batteryElectricity != null : !this$batteryElectricity.equals(other$batteryElectricity))
			return false;
		Object this$batteryVoltage = this.getBatteryVoltage();
		Object other$batteryVoltage = other.getBatteryVoltage();
		if (this$batteryVoltage == null ? other$batteryVoltage != null : !this$batteryVoltage.equals(other$batteryVoltage))
			return false;
		Object this$signalStrength = this.getSignalStrength();
		Object other$signalStrength = other.getSignalStrength();
		if (this$signalStrength == null ? other$signalStrength != null : !this$signalStrength.equals(other$signalStrength))
			return false;
		Object this$terminalVersion = this.getTerminalVersion();
		Object other$terminalVersion = other.getTerminalVersion();
		if (this$terminalVersion == null ? other$terminalVersion != null : !this$terminalVersion.equals(other$terminalVersion))
			return false;
		Object this$locationType = this.getLocationType();
		Object other$locationType = other.getLocationType();
		if (this$locationType == null ? other$locationType != null : !this$locationType.equals(other$locationType))
			return false;
		Object this$lbsData = this.getLbsData();
		Object other$lbsData = other.getLbsData();
		if (this$lbsData == null ? other$lbsData != null : !this$lbsData.equals(other$lbsData)) return false;
		Object this$wifisData = this.getWifisData();
		Object other$wifisData = other.getWifisData();
		if (this$wifisData == null ? other$wifisData != null : !this$wifisData.equals(other$wifisData)) return false;
		Object this$protocolType = this.getProtocolType();
		Object other$protocolType = other.getProtocolType();
		if (this$protocolType == null ? other$protocolType != null : !this$protocolType.equals(other$protocolType))
			return false;
		Object this$vehicleId = this.getVehicleId();
		Object other$vehicleId = other.getVehicleId();
		if (this$vehicleId == null ? other$vehicleId != null : !this$vehicleId.equals(other$vehicleId)) return false;
		Object this$softwareFance = this.getSoftwareFance();
		Object other$softwareFance = other.getSoftwareFance();
		if (this$softwareFance == null ? other$softwareFance != null : !this$softwareFance.equals(other$softwareFance))
			return false;
		Object this$alarmSet = this.getAlarmSet();
		Object other$alarmSet = other.getAlarmSet();
		if (this$alarmSet == null ? other$alarmSet != null : !this$alarmSet.equals(other$alarmSet)) return false;
		Object this$pushAlarmSet = this.getPushAlarmSet();
		Object other$pushAlarmSet = other.getPushAlarmSet();
		if (this$pushAlarmSet == null ? other$pushAlarmSet != null : !this$pushAlarmSet.equals(other$pushAlarmSet))
			return false;
		Object this$driveWarning = this.getDriveWarning();
		Object other$driveWarning = other.getDriveWarning();
		// WarningInfo values likewise compare through their own equals, for both the normal and
		// the unusual warning fields.
		if (this$driveWarning == null ? other$driveWarning != null : !this$driveWarning.equals(other$driveWarning))
			return false;
		Object this$unusualDriveWarning = this.getUnusualDriveWarning();
		Object other$unusualDriveWarning = other.getUnusualDriveWarning();
		if (this$unusualDriveWarning == null ? other$unusualDriveWarning != null : !this$unusualDriveWarning.equals(other$unusualDriveWarning))
			return false;
		Object this$checkProtocolTypes = this.getCheckProtocolTypes();
		Object other$checkProtocolTypes = other.getCheckProtocolTypes();
		if (this$checkProtocolTypes == null ? other$checkProtocolTypes != null : !this$checkProtocolTypes.equals(other$checkProtocolTypes))
			return false;
		// Reached only when every field pair matched.
		return true;
	}

	/**
	 * Called on the other object from equals; returning true for any T808GpsInfo, including
	 * subclasses, means a subclass that keeps this version compares equal to a base instance with
	 * the same field values.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof T808GpsInfo;
	}

	/**
	 * Folds every field into one int in the same order equals checks them, as result = result * 59
	 * + fieldHash, with null counted as 43; equal objects therefore always produce equal hashes.
	 * int overflow wraps silently, which only changes the value and never throws.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Worked start for a freshly built object: swiftNumber null gives 1*59+43 = 102, alarm
		// null gives 102*59+43 = 6061, status 0L (hash 0) gives 6061*59 = 357599, and latitude 0.0
		// (hash 0) gives 357599*59 = 21098341.
		int result = 1;
		Object $swiftNumber = this.getSwiftNumber();
		// Null maps to 43 rather than 0, so alarm null (adds 43) and alarm 0L (adds 0) give
		// different hashes, consistent with equals, which also tells them apart.
		result = result * PRIME + ($swiftNumber == null ? 43 : $swiftNumber.hashCode());
		Object $alarm = this.getAlarm();
		result = result * PRIME + ($alarm == null ? 43 : $alarm.hashCode());
		Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		Object $latitude = this.getLatitude();
		result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
		Object $longitude = this.getLongitude();
		result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
		Object $originalLatitude = this.getOriginalLatitude();
		result = result * PRIME + ($originalLatitude == null ? 43 : $originalLatitude.hashCode());
		Object $originalLongitude = this.getOriginalLongitude();
		result = result * PRIME + ($originalLongitude == null ? 43 : $originalLongitude.hashCode());
		Object $altitude = this.getAltitude();
		result = result * PRIME + ($altitude == null ? 43 : $altitude.hashCode());
		Object $speed = this.getSpeed();
		result = result * PRIME + ($speed == null ? 43 : $speed.hashCode());
		Object $direction = this.getDirection();
		result = result * PRIME + ($direction == null ? 43 : $direction.hashCode());
		Object $time = this.getTime();
		result = result * PRIME + ($time == null ? 43 : $time.hashCode());
		Object $gpsAttachInfoList = this.getGpsAttachInfoList();
		// Mutable payloads feed the hash with their current contents, so mutating an array
		// returned by a getter while this object sits in a HashSet or serves as a HashMap key
		// leaves it filed under its old hash.
		result = result * PRIME + ($gpsAttachInfoList == null ? 43 : $gpsAttachInfoList.hashCode());
		Object $oilMass = this.getOilMass();
		result = result * PRIME + ($oilMass == null ? 43 : $oilMass.hashCode());
		Object $oilExpend = this.getOilExpend();
		result = result * PRIME + ($oilExpend == null ? 43 : $oilExpend.hashCode());
		Object $shakeDates = this.getShakeDates();
		result = result * PRIME + ($shakeDates == null ? 43 : $shakeDates.hashCode());
		Object $positiveNegative = this.getPositiveNegative();
		result = result * PRIME + ($positiveNegative == null ? 43 : $positiveNegative.hashCode());
		Object $simCrad = this.getSimCrad();
		result = result * PRIME + ($simCrad == null ? 43 : $simCrad.hashCode());
		Object $mileageSensor = this.getMileageSensor();
		result = result * PRIME + ($mileageSensor == null ? 43 : $mileageSensor.hashCode());
		Object $temperatureSensor = this.getTemperatureSensor();
		result = result * PRIME + ($temperatureSensor == null ? 43 : $temperatureSensor.hashCode());
		Object $temphumiditySensor = this.getTemphumiditySensor();
		result = result * PRIME + ($temphumiditySensor == null ? 43 : $temphumiditySensor.hashCode());
		Object $ioSignalData = this.getIoSignalData();
		result = result * PRIME + ($ioSignalData == null ? 43 : $ioSignalData.hashCode());
		Object $electricityCheck = this.getElectricityCheck();
		result = result * PRIME + ($electricityCheck == null ? 43 : $electricityCheck.hashCode());
		Object $formattedAddress = this.getFormattedAddress();
		result = result * PRIME + ($formattedAddress == null ? 43 : $formattedAddress.hashCode());
		Object $airCompStatus = this.getAirCompStatus();
		result = result * PRIME + ($airCompStatus == null ? 43 : $airCompStatus.hashCode());
		Object $durationTime = this.getDurationTime();
		result = result * PRIME + ($durationTime == null ? 43 : $durationTime.hashCode());
		Object $plateFormAttachInfo = this.getPlateFormAttachInfo();
		result = result * PRIME + ($plateFormAttachInfo == null ? 43 : $plateFormAttachInfo.hashCode());
		Object $uploadtime = this.getUploadtime();
		result = result * PRIME + ($uploadtime == null ? 43 : $uploadtime.hashCode());
		Object $batteryElectricity = this.getBatteryElectricity();
		result = result * PRIME + ($batteryElectricity == null ? 43 : $batteryElectricity.hashCode());
		Object $batteryVoltage = this.getBatteryVoltage();
		result = result * PRIME + ($batteryVoltage == null ? 43 : $batteryVoltage.hashCode());
		Object $signalStrength = this.getSignalStrength();
		result = result * PRIME + ($signalStrength == null ? 43 : $signalStrength.hashCode());
		Object $terminalVersion = this.getTerminalVersion();
		result = result * PRIME + ($terminalVersion == null ? 43 : $terminalVersion.hashCode());
		Object $locationType = this.getLocationType();
		result = result * PRIME + ($locationType == null ? 43 : $locationType.hashCode());
		Object $lbsData = this.getLbsData();
		result = result * PRIME + ($lbsData == null ? 43 : $lbsData.hashCode());
		Object $wifisData = this.getWifisData();
		result = result * PRIME + ($wifisData == null ? 43 : $wifisData.hashCode());
		Object $protocolType = this.getProtocolType();
		result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
		Object $vehicleId = this.getVehicleId();
		result = result * PRIME + ($vehicleId == null ? 43 : $vehicleId.hashCode());
		Object $softwareFance = this.getSoftwareFance();
		result = result * PRIME + ($softwareFance == null ? 43 : $softwareFance.hashCode());
		Object $alarmSet = this.getAlarmSet();
		result = result * PRIME + ($alarmSet == null ? 43 : $alarmSet.hashCode());
		Object $pushAlarmSet = this.getPushAlarmSet();
		result = result * PRIME + ($pushAlarmSet == null ? 43 : $pushAlarmSet.hashCode());
		Object $driveWarning = this.getDriveWarning();
		result = result * PRIME + ($driveWarning == null ? 43 : $driveWarning.hashCode());
		Object $unusualDriveWarning = this.getUnusualDriveWarning();
		result = result * PRIME + ($unusualDriveWarning == null ? 43 : $unusualDriveWarning.hashCode());
		Object $checkProtocolTypes = this.getCheckProtocolTypes();
		result = result * PRIME + ($checkProtocolTypes == null ? 43 : $checkProtocolTypes.hashCode());
		// The value depends on every field, so it has to be recomputed rather than cached while
		// setters may still run.
		return result;
	}

	/**
	 * Builds one line naming every field in declaration order, reading each through its getter;
	 * null fields print as the text null, and the JSON payloads, PlateFormAttachInfo and
	 * WarningInfo appear through their own toString.
	 */
	@Override
	public String toString() {
		// Whatever each payload's toString yields is appended without truncation, so a report
		// carrying large sensor arrays produces a correspondingly long string.
		return "T808GpsInfo(swiftNumber=" + this.getSwiftNumber() + ", alarm=" + this.getAlarm() + ", status=" + this.getStatus() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", originalLatitude=" + this.getOriginalLatitude() + ", originalLongitude=" + this.getOriginalLongitude() + ", altitude=" + this.getAltitude() + ", speed=" + this.getSpeed() + ", direction=" + this.getDirection() + ", time=" + this.getTime() + ", gpsAttachInfoList=" + this.getGpsAttachInfoList() + ", oilMass=" + this.getOilMass() + ", oilExpend=" + this.getOilExpend() + ", shakeDates=" + this.getShakeDates() + ", positiveNegative=" + this.getPositiveNegative() + ", simCrad=" + this.getSimCrad() + ", mileageSensor=" + this.getMileageSensor() + ", temperatureSensor=" + this.getTemperatureSensor() + ", temphumiditySensor=" + this.getTemphumiditySensor() + ", ioSignalData=" + this.getIoSignalData() + ", electricityCheck=" + this.getElectricityCheck() + ", formattedAddress=" + this.getFormattedAddress() + ", airCompStatus=" + this.getAirCompStatus() + ", durationTime=" + this.getDurationTime() + ", plateFormAttachInfo=" + this.getPlateFormAttachInfo() + ", uploadtime=" + this.getUploadtime() + ", batteryElectricity=" + this.getBatteryElectricity() + ", batteryVoltage=" + this.getBatteryVoltage() + ", signalStrength=" + this.getSignalStrength() + ", terminalVersion=" + this.getTerminalVersion() + ", locationType=" + this.getLocationType() + ", lbsData=" + this.getLbsData() + ", wifisData=" + this.getWifisData() + ", protocolType=" + this.getProtocolType() + ", vehicleId=" + this.getVehicleId() + ", softwareFance=" + this.getSoftwareFance() + ", alarmSet=" + this.getAlarmSet() + ", pushAlarmSet=" + this.getPushAlarmSet() + ", driveWarning=" + this.getDriveWarning() + ", unusualDriveWarning=" + this.getUnusualDriveWarning() + ", checkProtocolTypes=" + this.getCheckProtocolTypes() + ")";
	}
}
