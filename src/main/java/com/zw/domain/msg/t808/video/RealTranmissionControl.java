/*
 * Groups a channel number, a control code and the closeVideoType and changeStreamType codes, all
 * nullable Integers set one at a time, with Lombok @Data providing getters, equals, hashCode and
 * toString.
 */
package com.zw.domain.msg.t808.video;

import lombok.Data;

@Data
public class RealTranmissionControl {

  private Integer channelNum;
  private Integer control;
  private Integer closeVideoType;
  private Integer changeStreamType;

  public void setChannelNum(Integer channelNum) {
    this.channelNum = channelNum;
  }

  public void setControl(Integer control) {
    this.control = control;
  }

  public void setCloseVideoType(Integer closeVideoType) {
    this.closeVideoType = closeVideoType;
  }

  public void setChangeStreamType(Integer changeStreamType) {
    this.changeStreamType = changeStreamType;
  }
}
