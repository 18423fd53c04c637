/*
 * Serializable holder for the terminal identifier carried by an unbind message.
 */
package com.zw.domain.msg.t808;

import java.io.Serializable;

import lombok.Data;

/**
 * 终端解绑（0x0DFF）
 */
@Data
public class DeviceUnbound implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 终端标识 */
    private String identification;
}
