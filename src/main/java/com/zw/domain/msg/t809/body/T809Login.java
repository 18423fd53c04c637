/*
 * Login body from a subordinate platform with credentials and a downlink address.
 */
package com.zw.domain.msg.t809.body;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;
import lombok.ToString;

/**
 * @apiNote 下级平台登录809主平台报文
 */
@Data
@ToString
public class T809Login implements T809MsgBody {
    private Integer userID;
    private String password;
    /**
     * Downlink IP is kept as text, with the port held separately.
     */
    private String downLinkIp;
    private Integer downLinkPort;
}
