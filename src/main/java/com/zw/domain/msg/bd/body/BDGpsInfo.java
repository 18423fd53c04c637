/*
 * Holds one position report as a mutable bean of twenty-one fields, twenty of them strings stored
 * exactly as given and one int status flag, with no parsing, conversion or validation done here.
 * Callers fill it through the setters and read it back through the getters, which map one to one
 * onto the fields. equals, hashCode and toString each read every field through its getter. Any
 * field added later has to be added to all three, in the same order, so that equal objects keep
 * equal hashes and printed output stays complete.
 */
package com.zw.domain.msg.bd.body;

import com.zw.domain.msg.bd.BDMsgBody;

/**
 * <p/>
 * 位置信息汇报
 */
public class BDGpsInfo implements BDMsgBody {

  /**
   * Every string field starts as null and stays null until its setter runs; equals, hashCode and
   * toString all accept null for each of them.
   */
  private String userCode;//从机用户地址
  private String protocolType;//协议类型
  private String vtime;//时间
  private String message;//通信内容
  /**
   * Longitude and latitude are each split into a hemisphere string and a value string; two reports
   * count as equal only when both parts match, and nothing here combines them into a signed
   * number.
   */
  private String longitudeHemisphere;//经度半球
  /**
   * Coordinates, altitude, bearing and speed are compared as text, so values that differ only in
   * formatting, such as "1.5" and "1.50", make two reports unequal.
   */
  private String longitude;//经度值
  private String latitudeHemisphere;//纬度半球
  private String latitude;//纬度值
  /**
   * The only primitive field: it defaults to 0 rather than null, is compared with != in equals,
   * and enters hashCode as its raw int value.
   */
  private int flag;//状态标记位
  private String batteryVoltage;//电池电压
  private String signalStrength;//信号强度
  private String locationType;//定位类型
  private String satellitesNumber;//卫星数
  private String altitude;//海拔
  private String bearing;//方向角
  private String speed;//地速
  private String group;//协议分组
  private String vehicleId;//终端ID
  private String monitorObject;//监视对象
  private String id;//监测点编号（自定义）
  /**
   * Named with a lowercase s, so the accessors are getSIMCard and setSIMCard and toString labels
   * it sIMCard; renaming the field alone would leave those names as they are.
   */
  private String sIMCard;//注册手机/终端SIM卡号

  /**
   * Getters return the stored reference with no copy or default, so a field never set returns
   * null, except getFlag, which returns 0.
   */
  public String getUserCode() {
    return userCode;
  }

  public String getProtocolType() {
    return protocolType;
  }

  public String getVtime() {
    return vtime;
  }

  public String getMessage() {
    return message;
  }

  public String getLongitudeHemisphere() {
    return longitudeHemisphere;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getLatitudeHemisphere() {
    return latitudeHemisphere;
  }

  public String getLatitude() {
    return latitude;
  }

  public int getFlag() {
    return flag;
  }

  public String getBatteryVoltage() {
    return batteryVoltage;
  }

  public String getSignalStrength() {
    return signalStrength;
  }

  public String getLocationType() {
    return locationType;
  }

  public String getSatellitesNumber() {
    return satellitesNumber;
  }

  public String getAltitude() {
    return altitude;
  }

  public String getBearing() {
    return bearing;
  }

  public String getSpeed() {
    return speed;
  }

  public String getGroup() {
    return group;
  }

  public String getVehicleId() {
    return vehicleId;
  }

  public String getMonitorObject() {
    return monitorObject;
  }

  public String getId() {
    return id;
  }

  public String getSIMCard() {
    return sIMCard;
  }

  /**
   * Setters store the given reference without checks, so null or empty strings are kept as they
   * are and later read back unchanged.
   */
  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public void setProtocolType(String protocolType) {
    this.protocolType = protocolType;
  }

  public void setVtime(String vtime) {
    this.vtime = vtime;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setLongitudeHemisphere(String longitudeHemisphere) {
    this.longitudeHemisphere = longitudeHemisphere;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setLatitudeHemisphere(String latitudeHemisphere) {
    this.latitudeHemisphere = latitudeHemisphere;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setBatteryVoltage(String batteryVoltage) {
    this.batteryVoltage = batteryVoltage;
  }

  public void setSignalStrength(String signalStrength) {
    this.signalStrength = signalStrength;
  }

  public void setLocationType(String locationType) {
    this.locationType = locationType;
  }

  public void setSatellitesNumber(String satellitesNumber) {
    this.satellitesNumber = satellitesNumber;
  }

  public void setAltitude(String altitude) {
    this.altitude = altitude;
  }

  public void setBearing(String bearing) {
    this.bearing = bearing;
  }

  public void setSpeed(String speed) {
    this.speed = speed;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
  }

  public void setMonitorObject(String monitorObject) {
    this.monitorObject = monitorObject;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setSIMCard(String sIMCard) {
    this.sIMCard = sIMCard;
  }

  /**
   * Checks identity first, then type, then the canEqual handshake, then compares the fields one by
   * one in declaration order and returns false at the first difference; two string fields match
   * when both are null or when String.equals holds.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof BDGpsInfo)) return false;
    final BDGpsInfo other = (BDGpsInfo) o;
    // Asking the other object's canEqual, not this one's, keeps equals symmetric when a subclass
    // overrides canEqual to accept only its own type: a plain BDGpsInfo then cannot claim equality
    // with such a subclass instance.
    if (!other.canEqual((Object) this)) return false;
    final Object this$userCode = this.getUserCode();
    final Object other$userCode = other.getUserCode();
    if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode))
      return false;
    final Object this$protocolType = this.getProtocolType();
    final Object other$protocolType = other.getProtocolType();
    if (this$protocolType == null ? other$protocolType != null
        : !this$protocolType.equals(other$protocolType)) return false;
    final Object this$vtime = this.getVtime();
    final Object other$vtime = other.getVtime();
    if (this$vtime == null ? other$vtime != null : !this$vtime.equals(other$vtime)) return false;
    final Object this$message = this.getMessage();
    final Object other$message = other.getMessage();
    if (this$message == null ? other$message != null : !this$message.equals(other$message))
      return false;
    final Object this$longitudeHemisphere = this.getLongitudeHemisphere();
    final Object other$longitudeHemisphere = other.getLongitudeHemisphere();
    if (this$longitudeHemisphere == null ? other$longitudeHemisphere != null
        : !this$longitudeHemisphere.equals(other$longitudeHemisphere)) return false;
    final Object this$longitude = this.getLongitude();
    final Object other$longitude = other.getLongitude();
    if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude))
      return false;
    final Object this$latitudeHemisphere = this.getLatitudeHemisphere();
    final Object other$latitudeHemisphere = other.getLatitudeHemisphere();
    if (this$latitudeHemisphere == null ? other$latitudeHemisphere != null
        : !this$latitudeHemisphere.equals(other$latitudeHemisphere)) return false;
    final Object this$latitude = this.getLatitude();
    final Object other$latitude = other.getLatitude();
    if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude))
      return false;
    // The int flag is compared directly, so a report whose flag was never set and one explicitly
    // set to 0 are indistinguishable here.
    if (this.getFlag() != other.getFlag()) return false;
    final Object this$batteryVoltage = this.getBatteryVoltage();
    final Object other$batteryVoltage = other.getBatteryVoltage();
    if (this$batteryVoltage == null ? other$batteryVoltage != null
        : !this$batteryVoltage.equals(other$batteryVoltage)) return false;
    final Object this$signalStrength = this.getSignalStrength();
    final Object other$signalStrength = other.getSignalStrength();
    if (this$signalStrength == null ? other$signalStrength != null
        : !this$signalStrength.equals(other$signalStrength)) return false;
    final Object this$locationType = this.getLocationType();
    final Object other$locationType = other.getLocationType();
    if (this$locationType == null ? other$locationType != null
        : !this$locationType.equals(other$locationType)) return false;
    final Object this$satellitesNumber = this.getSatellitesNumber();
    final Object other$satellitesNumber = other.getSatellitesNumber();
    if (this$satellitesNumber == null ? other$satellitesNumber != null
        : !this$satellitesNumber.equals(other$satellitesNumber)) return false;
    final Object this$altitude = this.getAltitude();
    final Object other$altitude = other.getAltitude();
    if (this$altitude == null ? other$altitude != null : !this$altitude.equals(other$altitude))
      return false;
    final Object this$bearing = this.getBearing();
    final Object other$bearing = other.getBearing();
    if (this$bearing == null ? other$bearing != null : !this$bearing.equals(other$bearing))
      return false;
    final Object this$speed = this.getSpeed();
    final Object other$speed = other.getSpeed();
    if (this$speed == null ? other$speed != null : !this$speed.equals(other$speed)) return false;
    final Object this$group = this.getGroup();
    final Object other$group = other.getGroup();
    if (this$group == null ? other$group != null : !this$group.equals(other$group)) return false;
    final Object this$vehicleId = this.getVehicleId();
    final Object other$vehicleId = other.getVehicleId();
    if (this$vehicleId == null ? other$vehicleId != null : !this$vehicleId.equals(other$vehicleId))
      return false;
    final Object this$monitorObject = this.getMonitorObject();
    final Object other$monitorObject = other.getMonitorObject();
    if (this$monitorObject == null ? other$monitorObject != null
        : !this$monitorObject.equals(other$monitorObject)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$sIMCard = this.getSIMCard();
    final Object other$sIMCard = other.getSIMCard();
    if (this$sIMCard == null ? other$sIMCard != null : !this$sIMCard.equals(other$sIMCard))
      return false;
    // Reached only when all twenty-one fields matched.
    return true;
  }

  /**
   * Returns true for any BDGpsInfo, including subclasses; a subclass that adds fields would
   * override this with an instanceof test on its own type so that equals fails across the two
   * types.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof BDGpsInfo;
  }

  /**
   * Folds the same fields as equals, in the same order, into one int with result = result * 59 +
   * fieldHash, using 43 for a null field; objects equal under equals therefore get the same hash.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $userCode = this.getUserCode();
    // Worked start: with userCode null, result becomes 1 * 59 + 43 = 102; with protocolType also
    // null the next step gives 102 * 59 + 43 = 6061.
    result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
    final Object $protocolType = this.getProtocolType();
    result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
    final Object $vtime = this.getVtime();
    result = result * PRIME + ($vtime == null ? 43 : $vtime.hashCode());
    final Object $message = this.getMessage();
    result = result * PRIME + ($message == null ? 43 : $message.hashCode());
    final Object $longitudeHemisphere = this.getLongitudeHemisphere();
    result = result * PRIME + ($longitudeHemisphere == null ? 43 : $longitudeHemisphere.hashCode());
    final Object $longitude = this.getLongitude();
    result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
    final Object $latitudeHemisphere = this.getLatitudeHemisphere();
    result = result * PRIME + ($latitudeHemisphere == null ? 43 : $latitudeHemisphere.hashCode());
    final Object $latitude = this.getLatitude();
    result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
    // flag adds its value directly, so flag 3 after a running result r gives r * 59 + 3.
    result = result * PRIME + this.getFlag();
    final Object $batteryVoltage = this.getBatteryVoltage();
    result = result * PRIME + ($batteryVoltage == null ? 43 : $batteryVoltage.hashCode());
    final Object $signalStrength = this.getSignalStrength();
    result = result * PRIME + ($signalStrength == null ? 43 : $signalStrength.hashCode());
    final Object $locationType = this.getLocationType();
    result = result * PRIME + ($locationType == null ? 43 : $locationType.hashCode());
    final Object $satellitesNumber = this.getSatellitesNumber();
    result = result * PRIME + ($satellitesNumber == null ? 43 : $satellitesNumber.hashCode());
    final Object $altitude = this.getAltitude();
    result = result * PRIME + ($altitude == null ? 43 : $altitude.hashCode());
    final Object $bearing = this.getBearing();
    result = result * PRIME + ($bearing == null ? 43 : $bearing.hashCode());
    final Object $speed = this.getSpeed();
    result = result * PRIME + ($speed == null ? 43 : $speed.hashCode());
    final Object $group = this.getGroup();
    result = result * PRIME + ($group == null ? 43 : $group.hashCode());
    final Object $vehicleId = this.getVehicleId();
    result = result * PRIME + ($vehicleId == null ? 43 : $vehicleId.hashCode());
    final Object $monitorObject = this.getMonitorObject();
    result = result * PRIME + ($monitorObject == null ? 43 : $monitorObject.hashCode());
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $sIMCard = this.getSIMCard();
    result = result * PRIME + ($sIMCard == null ? 43 : $sIMCard.hashCode());
    // The repeated multiplications overflow int for almost any real data and wrap around silently,
    // so the result may be negative; only its agreement with equals matters to hash-based
    // collections.
    return result;
  }

  /**
   * Builds a one-line text of every field in declaration order as name=value, with null fields
   * printed as "null"; it includes the message and sIMCard contents, so wherever this is logged
   * receives them.
   */
  @Override
  public String toString() {
    return "BDGpsInfo(userCode=" + this.getUserCode() + ", protocolType=" + this.getProtocolType()
        + ", vtime=" + this.getVtime() + ", message=" + this.getMessage()
        + ", longitudeHemisphere=" + this.getLongitudeHemisphere() + ", longitude="
        + this.getLongitude() + ", latitudeHemisphere=" + this.getLatitudeHemisphere()
        + ", latitude=" + this.getLatitude() + ", flag=" + this.getFlag() + ", batteryVoltage="
        + this.getBatteryVoltage() + ", signalStrength="
        + this.getSignalStrength() + ", locationType=" + this.getLocationType()
        + ", satellitesNumber=" + this.getSatellitesNumber()
        + ", altitude=" + this.getAltitude() + ", bearing=" + this.getBearing() + ", speed=" + this
        .getSpeed()
        + ", group=" + this.getGroup() + ", vehicleId=" + this.getVehicleId() + ", monitorObject="
        + this.getMonitorObject() + ", id=" + this.getId() + ", sIMCard=" + this
        .getSIMCard() + ")";
  }
}
