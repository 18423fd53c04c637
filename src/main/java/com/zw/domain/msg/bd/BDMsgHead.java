/*
 * Message header whose msgID starts at 0, while crcFlag and topic start null.
 */
package com.zw.domain.msg.bd;

import com.zw.domain.msg.MsgBean;
import lombok.Data;

/**
 * 北斗消息头
 */
@Data
public class BDMsgHead implements MsgBean {

    protected Integer msgID = 0;
    protected Integer crcFlag;
    protected String topic;

}
