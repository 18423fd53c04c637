/*
 * Carries a T808MsgBody of six nullable Integer control fields, each set on its own through
 * explicit setters, and Lombok @Data adds getters, equals, hashCode and toString while keeping the
 * setters written here.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class VehicleController implements T808MsgBody {

  /**
   * 控制类型
   */
  private Integer type;
  /**
   * 传感器编号
   */
  private Integer sensorId;
  /**
   * 信号标识
   */
  private Integer sign;
  /**
   * 继电器or电控锁位控制
   */
  private Integer controlBits;
  /**
   * 继电器or电控锁状态
   */
  private Integer controlStauts;
  /**
   * 对IO0-IO3的实时控制
   */
  private Integer ioControl;

  /**
   * Every field stays null until its setter is called, so code reading this body must handle unset
   * values.
   */
  public void setType(Integer type) {
    this.type = type;
  }

  public void setSensorId(Integer sensorId) {
    this.sensorId = sensorId;
  }

  public void setSign(Integer sign) {
    this.sign = sign;
  }

  public void setControlBits(Integer controlBits) {
    this.controlBits = controlBits;
  }

  public void setControlStauts(Integer controlStauts) {
    this.controlStauts = controlStauts;
  }

  public void setIoControl(Integer ioControl) {
    this.ioControl = ioControl;
  }
}
