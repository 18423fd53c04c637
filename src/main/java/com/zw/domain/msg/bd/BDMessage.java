/*
 * Pairs a BDMsgHead with a body of any type, held as Object.
 */
package com.zw.domain.msg.bd;

import com.zw.domain.msg.MsgBean;
import lombok.Data;

/**
* 北斗报文
*/
@Data
public class BDMessage implements MsgBean {

    private BDMsgHead msgHead;
    private Object msgBody;

}
