/*
 * Serializable Lombok bean holding one server address as a host string and a boxed port, which may
 * be null.
 */
package com.zw.common;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用服务地址信息（809下级平台服务端地址）
 */
@Data
public class ApplicationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 服务地址
     */
    private String host;

    /**
     * 服务端口
     */
    private Integer port;

}
