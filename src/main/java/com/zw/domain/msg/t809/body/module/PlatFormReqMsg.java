/*
 * Holds an inter-platform downlink message as a body derived from ExchangeDetail: an object type
 * and identifier naming the target, a declared length and the text content. Fields are set and
 * read only through accessors. Nothing in this class ties infoLength to the actual length of
 * infoContent, so code that builds or decodes a message must set both. equals, hashCode and
 * toString use only the four fields declared here, read through their getters.
 */
package com.zw.domain.msg.t809.body.module;

public class PlatFormReqMsg extends ExchangeDetail { //平台间下传消息内容格式
    private Integer objectType;//对象类型
    private String objectId;//11 车 22 VIN 33驾驶员
    /**
     * Stored as given; it is not recomputed when infoContent changes.
     */
    private Integer infoLength;//消息长度
    private String infoContent;//消息内容

    public Integer getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public Integer getInfoLength() {
        return infoLength;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setInfoLength(Integer infoLength) {
        this.infoLength = infoLength;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlatFormReqMsg)) return false;
        final PlatFormReqMsg other = (PlatFormReqMsg) o;
        if (!other.canEqual((Object) this)) return false;
        // Integer fields are compared with equals, so two separately boxed values such as 11 match
        // by value rather than by reference.
        final Object this$objectType = this.getObjectType();
        final Object other$objectType = other.getObjectType();
        if (this$objectType == null ? other$objectType != null : !this$objectType.equals(other$objectType))
            return false;
        final Object this$objectId = this.getObjectId();
        final Object other$objectId = other.getObjectId();
        // A null identifier matches only another null identifier.
        if (this$objectId == null ? other$objectId != null : !this$objectId.equals(other$objectId)) return false;
        final Object this$infoLength = this.getInfoLength();
        final Object other$infoLength = other.getInfoLength();
        if (this$infoLength == null ? other$infoLength != null : !this$infoLength.equals(other$infoLength))
            return false;
        final Object this$infoContent = this.getInfoContent();
        final Object other$infoContent = other.getInfoContent();
        if (this$infoContent == null ? other$infoContent != null : !this$infoContent.equals(other$infoContent))
            return false;
        // Reached only when all four fields matched.
        return true;
    }

    /**
     * A subclass that adds state can override this to accept only its own type, so base and
     * subclass instances stay unequal both ways.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PlatFormReqMsg;
    }

    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so with objectType 11 and the rest null the steps
        // give 70, 4173, 246250 and finally 14528793.
        final int PRIME = 59;
        int result = 1;
        final Object $objectType = this.getObjectType();
        result = result * PRIME + ($objectType == null ? 43 : $objectType.hashCode());
        final Object $objectId = this.getObjectId();
        result = result * PRIME + ($objectId == null ? 43 : $objectId.hashCode());
        final Object $infoLength = this.getInfoLength();
        result = result * PRIME + ($infoLength == null ? 43 : $infoLength.hashCode());
        final Object $infoContent = this.getInfoContent();
        result = result * PRIME + ($infoContent == null ? 43 : $infoContent.hashCode());
        // Objects that equals treats as equal hash alike, since both read the same four getters.
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "PlatFormReqMsg(objectType=" + this.getObjectType() + ", objectId=" + this.getObjectId() + ", infoLength=" + this.getInfoLength() + ", infoContent=" + this.getInfoContent() + ")";
    }
}
