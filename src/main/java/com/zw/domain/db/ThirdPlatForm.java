/*
 * Serializable Lombok bean for one forwarding target: an id, an IP, a boxed port and a free-text
 * description.
 */
package com.zw.domain.db;

import java.io.Serializable;

import lombok.Data;

/**
 * 808转发第三方平台（zw_m_third_platform）
 */
@Data
public class ThirdPlatForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String platformIp;  //平台IP
    private Integer platformPort;  //平台端口
    private String description;  //描述

}
