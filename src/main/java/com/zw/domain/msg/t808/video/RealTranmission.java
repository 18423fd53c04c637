/*
 * Holds a server IP string, TCP and UDP port numbers and the channel, data type and stream type
 * codes, each nullable and set independently, with Lombok @Data generating getters, equals,
 * hashCode and toString.
 */
package com.zw.domain.msg.t808.video;

import lombok.Data;

@Data
public class RealTranmission {

  /**
   * Kept as a String, and nothing here parses or checks the address.
   */
  private String serverIp;
  private Integer tcpPort;
  private Integer udpPort;
  /**
   * 逻辑通道号
   */
  private Integer channelNum;
  /**
   * 数据类型
   */
  private Integer type;
  /**
   * 码流类型
   */
  private Integer streamType;

  public void setServerIp(String serverIp) {
    this.serverIp = serverIp;
  }

  public void setTcpPort(Integer tcpPort) {
    this.tcpPort = tcpPort;
  }

  public void setUdpPort(Integer udpPort) {
    this.udpPort = udpPort;
  }

  public void setChannelNum(Integer channelNum) {
    this.channelNum = channelNum;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setStreamType(Integer streamType) {
    this.streamType = streamType;
  }
}
