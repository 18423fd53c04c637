/*
 * Lombok-generated accessors expose type, eventSum, an event JSON array and packageSum; nothing
 * ties eventSum to the array's size.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class SetEvent_11 implements T808MsgBody {



    private Integer type;

    private Integer eventSum;

    private JSONArray eventList;

    private Integer packageSum;

}
