/*
 * Lombok data holder for a T808 message body with two integer fields.
 */
package com.zw.domain.msg.aso;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

/**
* 定距采集信息PO
*/
@Data
public class Frequency implements T808MsgBody {

    private Integer frequencyTime;
    private Integer locationType;

}
