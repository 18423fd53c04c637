package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 主链路注销请求 0x1003
 */
@Data
@ToString
public class MainLogout implements T809MsgBody {
    /** 用户名 */
    private Integer userID;
    /** 密码 */
    private String password;
}
