/*
 * Carries a MainModule body with waybill text and its declared length as two independent nullable
 * fields.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 *    上报电子运单
 **/
@Data
public class ElectronicWaybill extends MainModule {
    /**
     * Not derived from ewaybillInfo. A caller must set both fields to match.
     */
    private Integer ewaybillLength;
    private String ewaybillInfo;

    public Integer getEwaybillLength() {
        return ewaybillLength;
    }

    public String getEwaybillInfo() {
        return ewaybillInfo;
    }

    public void setEwaybillLength(Integer ewaybillLength) {
        this.ewaybillLength = ewaybillLength;
    }

    public void setEwaybillInfo(String ewaybillInfo) {
        this.ewaybillInfo = ewaybillInfo;
    }
}
