package com.zw.domain.msg.aso;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
* 定时上报PO
*/
@Data
public class FixedPoint implements T808MsgBody {

    /**
     * 采集时间
     */
    private String locationTime;

}
