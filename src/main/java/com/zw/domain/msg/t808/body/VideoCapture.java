/*
 * Holds a T808MsgBody with channel number, capture count, interval and capture time, set through
 * explicit setters, with Lombok @Data generating the rest.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class VideoCapture implements T808MsgBody {

  private Integer channelNum;
  private Integer captureNum;
  private Integer interval;
  /**
   * Kept as raw text, and nothing here parses or checks its format.
   */
  private String captureTime;

  public void setChannelNum(Integer channelNum) {
    this.channelNum = channelNum;
  }

  public void setCaptureNum(Integer captureNum) {
    this.captureNum = captureNum;
  }

  public void setInterval(Integer interval) {
    this.interval = interval;
  }

  public void setCaptureTime(String captureTime) {
    this.captureTime = captureTime;
  }
}
