/*
 * Holds the video-check server address and ports plus FTP connection settings, each filled by
 * Spring from a "vedio." property when the bean is created. Callers may read the public fields
 * directly or through the getters, and any setter replaces the injected value for every holder of
 * this singleton bean. Lombok builds toString, equals and hashCode from all of these fields.
 */
package com.zw.component;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@ToString
@EqualsAndHashCode
public class VideoConfig {
  /**
   * These placeholders have no default after a colon, so a missing key makes Spring fail to create
   * the bean instead of leaving the field null.
   */
  @Value("${vedio.checkServer}")
  public String checkServer;
  /**
   * Spring converts the property text to Integer, so a non-numeric value fails at startup.
   */
  @Value("${vedio.checkTcpPort}")
  public Integer checkTcpPort;
  @Value("${vedio.checkResourceTcpPort}")
  public Integer checkResourceTcpPort;
  /**
   * Not injected from properties: it starts at 0 and changes only through setVedioUdpPort.
   */
  public Integer vedioUdpPort = 0;

  @Value("${vedio.ftpHost}")
  public String vedioFtpHost;
  @Value("${vedio.ftpPort}")
  public Integer vedioFtpPort;
  @Value("${vedio.ftpName}")
  public String vedioFtpName;
  @Value("${vedio.ftpPwd}")
  public String vedioFtpPwd;
  @Value("${vedio.ftpPath}")
  public String vedioFtpPath;

  public String getCheckServer() {
    return checkServer;
  }

  public Integer getCheckTcpPort() {
    return checkTcpPort;
  }

  public Integer getCheckResourceTcpPort() {
    return checkResourceTcpPort;
  }

  public Integer getVedioUdpPort() {
    return vedioUdpPort;
  }

  public String getVedioFtpHost() {
    return vedioFtpHost;
  }

  public Integer getVedioFtpPort() {
    return vedioFtpPort;
  }

  public String getVedioFtpName() {
    return vedioFtpName;
  }

  public String getVedioFtpPwd() {
    return vedioFtpPwd;
  }

  public String getVedioFtpPath() {
    return vedioFtpPath;
  }

  public void setCheckServer(String checkServer) {
    this.checkServer = checkServer;
  }

  public void setCheckTcpPort(Integer checkTcpPort) {
    this.checkTcpPort = checkTcpPort;
  }

  public void setCheckResourceTcpPort(Integer checkResourceTcpPort) {
    this.checkResourceTcpPort = checkResourceTcpPort;
  }

  /**
   * This is the only way the UDP port leaves its initial 0.
   */
  public void setVedioUdpPort(Integer vedioUdpPort) {
    this.vedioUdpPort = vedioUdpPort;
  }

  public void setVedioFtpHost(String vedioFtpHost) {
    this.vedioFtpHost = vedioFtpHost;
  }

  public void setVedioFtpPort(Integer vedioFtpPort) {
    this.vedioFtpPort = vedioFtpPort;
  }

  public void setVedioFtpName(String vedioFtpName) {
    this.vedioFtpName = vedioFtpName;
  }

  public void setVedioFtpPwd(String vedioFtpPwd) {
    this.vedioFtpPwd = vedioFtpPwd;
  }

  public void setVedioFtpPath(String vedioFtpPath) {
    this.vedioFtpPath = vedioFtpPath;
  }
}
