/*
 * Holds a T808MsgBody pairing a message serial number with a T808GpsInfo, and Lombok @Data
 * generates the getters, equals, hashCode and toString.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class VehicleControlAck implements T808MsgBody {
  private Integer msgSNAck;
  private T808GpsInfo gpsInfo;

  public void setMsgSNAck(Integer msgSNAck) {
    this.msgSNAck = msgSNAck;
  }

  public void setGpsInfo(T808GpsInfo gpsInfo) {
    this.gpsInfo = gpsInfo;
  }


}
