/*
 * Carries a batch location report: item count, location data type, platform resend serial number
 * and the report items as a JSON array.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class BatchGpsInfo implements T808MsgBody {

    // 数据项个数
    private Integer sum;
    // 位置数据类型
    private Integer type;
    // 平台运营商补报流水号
    private String swiftNumber;
    // 位置批量汇报项
    private JSONArray gpsInfos;
}
