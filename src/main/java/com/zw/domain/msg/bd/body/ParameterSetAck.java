/*
 * Records a reply to a parameter command: the replying user address, protocol type, the Integer
 * serial it answers, a result string and an int flag. equals and hashCode cover all five fields in
 * declaration order, so two acks for the same msgSn with different result text are not equal.
 */
package com.zw.domain.msg.bd.body;

import com.zw.domain.msg.bd.BDMsgBody;

/**
 * <p/>
 * 参数下发回复
 */
public class ParameterSetAck implements BDMsgBody {

  private String userCode;//从机用户地址
  private String protocolType;//协议类型
  /**
   * A nullable Integer compared with Integer.equals, so a null serial matches only another null;
   * this object holds no reference to any ParameterSet, and nothing in this class links the two.
   */
  private Integer msgSn;//主机ID
  private String result;//回复结果处理
  /**
   * Primitive, so an ack whose flag was never set reads 0 and equals one explicitly set to 0.
   */
  private int flag;//设备端协议标记

  public String getUserCode() {
    return userCode;
  }

  public String getProtocolType() {
    return protocolType;
  }

  public Integer getMsgSn() {
    return msgSn;
  }

  public String getResult() {
    return result;
  }

  public int getFlag() {
    return flag;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public void setProtocolType(String protocolType) {
    this.protocolType = protocolType;
  }

  public void setMsgSn(Integer msgSn) {
    this.msgSn = msgSn;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ParameterSetAck)) return false;
    final ParameterSetAck other = (ParameterSetAck) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$userCode = this.getUserCode();
    final Object other$userCode = other.getUserCode();
    if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode))
      return false;
    final Object this$protocolType = this.getProtocolType();
    final Object other$protocolType = other.getProtocolType();
    if (this$protocolType == null ? other$protocolType != null
        : !this$protocolType.equals(other$protocolType)) return false;
    final Object this$msgSn = this.getMsgSn();
    final Object other$msgSn = other.getMsgSn();
    if (this$msgSn == null ? other$msgSn != null : !this$msgSn.equals(other$msgSn)) return false;
    final Object this$result = this.getResult();
    final Object other$result = other.getResult();
    if (this$result == null ? other$result != null : !this$result.equals(other$result))
      return false;
    if (this.getFlag() != other.getFlag()) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ParameterSetAck;
  }

  /**
   * Five steps of result * 59 plus a field hash; with every field null or 0 the result runs 102,
   * 6061, 357642, 21100921, then 21100921 * 59 + 0 = 1244954339, still inside int range.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $userCode = this.getUserCode();
    result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
    final Object $protocolType = this.getProtocolType();
    result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
    final Object $msgSn = this.getMsgSn();
    result = result * PRIME + ($msgSn == null ? 43 : $msgSn.hashCode());
    final Object $result = this.getResult();
    result = result * PRIME + ($result == null ? 43 : $result.hashCode());
    result = result * PRIME + this.getFlag();
    return result;
  }

  @Override
  public String toString() {
    return "ParameterSetAck(userCode=" + this.getUserCode() + ", protocolType=" + this
        .getProtocolType() + ", msgSn=" + this.getMsgSn() + ", result=" + this.getResult()
        + ", flag=" + this.getFlag() + ")";
  }
}
