/*
 * Base message body implementing T809MsgBody with one nullable infoId. CheckAck overrides its
 * accessors with its own field.
 */
package com.zw.domain.msg.t809.body.module;

import com.zw.domain.msg.t809.T809MsgBody;
import lombok.Data;

@Data
public class ExchangeDetail implements T809MsgBody {
    private Integer infoId;

    public Integer getInfoId() {
        return infoId;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }
}
