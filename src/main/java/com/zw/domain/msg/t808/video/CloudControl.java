/*
 * Pairs a channel number with a control code in a Lombok @Data holder that implements no
 * interface.
 */
package com.zw.domain.msg.t808.video;

import lombok.Data;

@Data
public class CloudControl {

  private Integer channelNum;
  private Integer control;

  public void setChannelNum(Integer channelNum) {
    this.channelNum = channelNum;
  }

  public void setControl(Integer control) {
    this.control = control;
  }
}
