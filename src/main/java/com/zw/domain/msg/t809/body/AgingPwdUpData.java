/*
 * Message body holding a data category, a target platform id and two authorization codes.
 */
package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 过期密码修改
 */
@Data
@ToString
public class AgingPwdUpData implements T809MsgBody {
    /** 数据类别 */
    private Integer dataType;
    /** 数据指定平台id */
    private String platformId;

    /**
     * Kept as a plain string; this class enforces no format or length.
     */
    private String authorizeCode1;

    private String authorizeCode2;
}
