/*
 * Carries a third-party platform ID and the list of terminal numbers whose data is forwarded to
 * it.
 */
package com.zw.domain.msg.t808;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 808转发第三方平台订阅（0x0C05增加 / 0x0D05删除）
 */
@Data
public class ThirdPlatFormSubscribe implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 第三方平台id */
    private String platId;
    /** 转发的终端号 */
    private List<String> deviceNumbers;
}
