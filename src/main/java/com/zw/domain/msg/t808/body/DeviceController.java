/*
 * Sends a terminal control command. The command word CW selects the action, and param holds its
 * arguments as one string.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端控制（0x8105）
 */
@Data
public class DeviceController implements T808MsgBody {

    private static final long serialVersionUID = 1L;

    /** 命令字 */
    private Integer CW;
    /** 命令参数 */
    private String param;
}
