/*
 * Holds a batch of re-sent positions: protocol type and length as strings, the positions as a
 * string array with a separate count string, and an int code length and check flag. equals,
 * hashCode and toString use the deep operations of java.util.Arrays for the array, so two objects
 * compare by array contents rather than by array identity.
 */
package com.zw.domain.msg.bd.body;

import com.zw.domain.msg.bd.BDMsgBody;

/**
 * <p/>
 * 北斗补传信息
 */
public class ReissueInfo implements BDMsgBody {

  private String protocolType;//协议类型
  private String protocolLength;//当前协议长度
  /**
   * The getter and setter hand over this same array reference, so changing its elements afterwards
   * changes equals and hashCode; an instance used as a hash key must not have its array altered.
   */
  private String[] reissueLocation;//位置
  /**
   * Set independently of the array; nothing in this class keeps it equal to
   * reissueLocation.length, and equals compares it as text.
   */
  private String reissueLocationNumber;//补传位置个数
  private int codeLength;//码流长度
  private int crcFlag;//校验标记

  public String getProtocolType() {
    return protocolType;
  }

  public String getProtocolLength() {
    return protocolLength;
  }

  public String[] getReissueLocation() {
    return reissueLocation;
  }

  public String getReissueLocationNumber() {
    return reissueLocationNumber;
  }

  public int getCodeLength() {
    return codeLength;
  }

  public int getCrcFlag() {
    return crcFlag;
  }

  public void setProtocolType(String protocolType) {
    this.protocolType = protocolType;
  }

  public void setProtocolLength(String protocolLength) {
    this.protocolLength = protocolLength;
  }

  public void setReissueLocation(String[] reissueLocation) {
    this.reissueLocation = reissueLocation;
  }

  public void setReissueLocationNumber(String reissueLocationNumber) {
    this.reissueLocationNumber = reissueLocationNumber;
  }

  public void setCodeLength(int codeLength) {
    this.codeLength = codeLength;
  }

  public void setCrcFlag(int crcFlag) {
    this.crcFlag = crcFlag;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ReissueInfo)) return false;
    final ReissueInfo other = (ReissueInfo) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$protocolType = this.getProtocolType();
    final Object other$protocolType = other.getProtocolType();
    if (this$protocolType == null ? other$protocolType != null
        : !this$protocolType.equals(other$protocolType)) return false;
    final Object this$protocolLength = this.getProtocolLength();
    final Object other$protocolLength = other.getProtocolLength();
    if (this$protocolLength == null ? other$protocolLength != null
        : !this$protocolLength.equals(other$protocolLength)) return false;
    // deepEquals treats two null arrays as equal and a null array as unequal to an empty one;
    // elements are compared null-safely, so ["a", null] matches ["a", null].
    if (!java.util.Arrays.deepEquals(this.getReissueLocation(), other.getReissueLocation()))
      return false;
    final Object this$reissueLocationNumber = this.getReissueLocationNumber();
    final Object other$reissueLocationNumber = other.getReissueLocationNumber();
    if (this$reissueLocationNumber == null ? other$reissueLocationNumber != null
        : !this$reissueLocationNumber.equals(other$reissueLocationNumber)) return false;
    if (this.getCodeLength() != other.getCodeLength()) return false;
    if (this.getCrcFlag() != other.getCrcFlag()) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ReissueInfo;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $protocolType = this.getProtocolType();
    result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
    final Object $protocolLength = this.getProtocolLength();
    result = result * PRIME + ($protocolLength == null ? 43 : $protocolLength.hashCode());
    // deepHashCode returns 0 for a null array, not the 43 used for null strings; equal arrays hash
    // alike because it hashes element contents.
    result = result * PRIME + java.util.Arrays.deepHashCode(this.getReissueLocation());
    final Object $reissueLocationNumber = this.getReissueLocationNumber();
    result = result * PRIME + ($reissueLocationNumber == null ? 43
        : $reissueLocationNumber.hashCode());
    result = result * PRIME + this.getCodeLength();
    result = result * PRIME + this.getCrcFlag();
    return result;
  }

  /**
   * deepToString prints a null array as "null" and otherwise lists the elements in brackets, such
   * as [p1, p2].
   */
  @Override
  public String toString() {
    return "ReissueInfo(protocolType=" + this.getProtocolType() + ", protocolLength=" + this
        .getProtocolLength() + ", reissueLocation=" + java.util.Arrays
        .deepToString(this.getReissueLocation()) + ", reissueLocationNumber=" + this
        .getReissueLocationNumber() + ", codeLength=" + this.getCodeLength() + ", crcFlag=" + this
        .getCrcFlag() + ")";
  }
}
