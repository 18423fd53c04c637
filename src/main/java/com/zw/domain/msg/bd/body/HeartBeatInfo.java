/*
 * Carries a heartbeat message as two strings and an int check flag, with accessors plus
 * value-based equals, hashCode and toString over all three fields in declaration order.
 */
package com.zw.domain.msg.bd.body;

import com.zw.domain.msg.bd.BDMsgBody;

/**
 * <p/>
 * 心跳检测包
 */
public class HeartBeatInfo implements BDMsgBody {

  private String deviceHeartBeat;//设备心跳包
  private String protocolType;//协议类型
  /**
   * An int, so it starts at 0, is compared with != in equals, and unlike the two strings can never
   * be null.
   */
  private int crcFlag;//校验标示

  public String getDeviceHeartBeat() {
    return deviceHeartBeat;
  }

  public String getProtocolType() {
    return protocolType;
  }

  public int getCrcFlag() {
    return crcFlag;
  }

  public void setDeviceHeartBeat(String deviceHeartBeat) {
    this.deviceHeartBeat = deviceHeartBeat;
  }

  public void setProtocolType(String protocolType) {
    this.protocolType = protocolType;
  }

  public void setCrcFlag(int crcFlag) {
    this.crcFlag = crcFlag;
  }

  /**
   * Equal when the other object is a HeartBeatInfo whose canEqual accepts this one, both strings
   * match null-safely, and crcFlag matches.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof HeartBeatInfo)) return false;
    final HeartBeatInfo other = (HeartBeatInfo) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$deviceHeartBeat = this.getDeviceHeartBeat();
    final Object other$deviceHeartBeat = other.getDeviceHeartBeat();
    if (this$deviceHeartBeat == null ? other$deviceHeartBeat != null
        : !this$deviceHeartBeat.equals(other$deviceHeartBeat)) return false;
    final Object this$protocolType = this.getProtocolType();
    final Object other$protocolType = other.getProtocolType();
    if (this$protocolType == null ? other$protocolType != null
        : !this$protocolType.equals(other$protocolType)) return false;
    if (this.getCrcFlag() != other.getCrcFlag()) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof HeartBeatInfo;
  }

  /**
   * With both strings null and crcFlag 0 the result runs 1 * 59 + 43 = 102, 102 * 59 + 43 = 6061,
   * 6061 * 59 + 0 = 357599; a crcFlag of 1 would give 357600.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $deviceHeartBeat = this.getDeviceHeartBeat();
    result = result * PRIME + ($deviceHeartBeat == null ? 43 : $deviceHeartBeat.hashCode());
    final Object $protocolType = this.getProtocolType();
    result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
    result = result * PRIME + this.getCrcFlag();
    return result;
  }

  @Override
  public String toString() {
    return "HeartBeatInfo(deviceHeartBeat=" + this.getDeviceHeartBeat() + ", protocolType=" + this
        .getProtocolType() + ", crcFlag=" + this.getCrcFlag() + ")";
  }
}
