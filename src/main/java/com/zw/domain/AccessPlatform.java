/*
 * Serializable Lombok bean for one access platform record. Type and status are boxed Integer codes
 * that may be null, so check for null before comparing them with 1.
 */
package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 808接入平台（zw_m_access_platform）
 */
@Data
public class AccessPlatform implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * 平台名称
     */
    private String platformName;

    /**
     * 平台IP
     */
    private String ip;

    /**
     * 平台类型：1 同级平台，其他 上级平台
     */
    private Integer type;

    /**
     * 状态：1 启用
     */
    private Integer status;

}
