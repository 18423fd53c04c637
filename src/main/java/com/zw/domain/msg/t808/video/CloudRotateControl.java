/*
 * Adds a speed value to a channel number and control code, and all three are nullable Integers set
 * through explicit setters beside the getters, equals and hashCode that Lombok @Data generates.
 */
package com.zw.domain.msg.t808.video;

import lombok.Data;

@Data
public class CloudRotateControl {

  private Integer channelNum;
  private Integer control;
  private Integer speed;

  public void setChannelNum(Integer channelNum) {
    this.channelNum = channelNum;
  }

  public void setControl(Integer control) {
    this.control = control;
  }

  public void setSpeed(Integer speed) {
    this.speed = speed;
  }
}
