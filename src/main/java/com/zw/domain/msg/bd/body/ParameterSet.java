/*
 * Holds a parameter-setting command for a host user address: the address, an Integer message
 * serial and the command text, with accessors and value-based equals, hashCode and toString over
 * all three.
 */
package com.zw.domain.msg.bd.body;

import com.zw.domain.msg.bd.BDMsgBody;

/**
 * <p/>
 * 主机参数设置
 */
public class ParameterSet implements BDMsgBody {

  private String userCode;//主机用户地址
  /**
   * An Integer, not an int, so it can be null; equals treats null and 0 as different, and hashCode
   * uses 43 for null but the number itself otherwise, since Integer.hashCode returns its value.
   */
  private Integer msgSn;//消息ID
  private String commandIssued;//主机下发命令

  public String getUserCode() {
    return userCode;
  }

  public Integer getMsgSn() {
    return msgSn;
  }

  public String getCommandIssued() {
    return commandIssued;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public void setMsgSn(Integer msgSn) {
    this.msgSn = msgSn;
  }

  public void setCommandIssued(String commandIssued) {
    this.commandIssued = commandIssued;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ParameterSet)) return false;
    final ParameterSet other = (ParameterSet) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$userCode = this.getUserCode();
    final Object other$userCode = other.getUserCode();
    if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode))
      return false;
    final Object this$msgSn = this.getMsgSn();
    final Object other$msgSn = other.getMsgSn();
    if (this$msgSn == null ? other$msgSn != null : !this$msgSn.equals(other$msgSn)) return false;
    final Object this$commandIssued = this.getCommandIssued();
    final Object other$commandIssued = other.getCommandIssued();
    if (this$commandIssued == null ? other$commandIssued != null
        : !this$commandIssued.equals(other$commandIssued)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ParameterSet;
  }

  /**
   * With userCode and commandIssued null and msgSn 5: 1 * 59 + 43 = 102, 102 * 59 + 5 = 6023, 6023
   * * 59 + 43 = 355400.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $userCode = this.getUserCode();
    result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
    final Object $msgSn = this.getMsgSn();
    result = result * PRIME + ($msgSn == null ? 43 : $msgSn.hashCode());
    final Object $commandIssued = this.getCommandIssued();
    result = result * PRIME + ($commandIssued == null ? 43 : $commandIssued.hashCode());
    return result;
  }

  /**
   * Prints null fields as "null" and includes the full command text.
   */
  @Override
  public String toString() {
    return "ParameterSet(userCode=" + this.getUserCode() + ", msgSn=" + this.getMsgSn()
        + ", commandIssued=" + this.getCommandIssued() + ")";
  }
}
