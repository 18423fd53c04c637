/*
 * Pairs a message serial number with a control code in a Lombok @Data holder with explicit
 * setters.
 */
package com.zw.domain.msg.t808.video;

import lombok.Data;

@Data
public class FileUploadControl {

  private Integer msgSn;
  private Integer control;

  public void setMsgSn(Integer msgSn) {
    this.msgSn = msgSn;
  }

  public void setControl(Integer control) {
    this.control = control;
  }
}
