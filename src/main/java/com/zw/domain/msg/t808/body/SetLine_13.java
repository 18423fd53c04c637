/*
 * Same as SetLine_11 without packagePointsCount; numbers start at zero, times at empty strings,
 * and swervePortParams at null.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class SetLine_13 implements T808MsgBody {

    private Integer lineID = 0;

    private Integer lineParam = 0;

    private String startTime = "";

    private String endTime = "";

    private Integer swervePortSum = 0;

    private JSONArray swervePortParams = null;
}
