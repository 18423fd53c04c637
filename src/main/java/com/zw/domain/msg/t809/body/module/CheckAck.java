/*
 * Holds a reply body as nullable properties: an info id, a declared length, content text, an
 * object type and an object id. Each one is read and written through plain accessors.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;

/**
 *    查岗应答
 **/
@Data
public class CheckAck extends ExchangeDetail {
    /**
     * Shadows the private infoId of ExchangeDetail. The overridden getInfoId and setInfoId below
     * use only this field, so the parent's copy stays null when used through a CheckAck.
     */
    private Integer infoId;
    /**
     * Stored apart from infoContent, and nothing here keeps it equal to the text's length.
     */
    private Integer infoLength;
    private String infoContent;
    private Integer objectType;
    private String objectId;

    @Override
    public Integer getInfoId() {
        return infoId;
    }

    public Integer getInfoLength() {
        return infoLength;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    public void setInfoLength(Integer infoLength) {
        this.infoLength = infoLength;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
