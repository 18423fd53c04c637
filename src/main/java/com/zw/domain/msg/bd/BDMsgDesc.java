/*
 * Message descriptor whose type defaults to "BD"; Lombok supplies accessors.
 */
package com.zw.domain.msg.bd;

import com.zw.domain.msg.MsgBean;
import lombok.Data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 北斗报文描述
 */
@Data
public class BDMsgDesc implements MsgBean {

    private Integer msgID;
    private String type = "BD";
    private String topic;
    private String deviceId;
    /**
     * Set from the local clock when the object is built, as year-month-day hour:minute:second.
     */
    private String sysTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

}
