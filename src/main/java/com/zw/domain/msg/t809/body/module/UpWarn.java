/*
 * Holds one warning entry as six boxed fields, each null until its setter is called, and gives it
 * value equality over them. equals, hashCode and toString all read through the getters in the same
 * field order, so objects equal field by field also hash and print the same. The comparison and
 * the text cover only the fields declared in this class.
 */
package com.zw.domain.msg.t809.body.module;

public class UpWarn extends MainModule {

    private Integer warnSrc;

    private Integer warnType;

    private Long warnTime;

    private Integer infoId;

    /**
     * infoLength is stored apart from infoContent; nothing here keeps the two in step, so setting
     * one leaves the other unchanged.
     */
    private Integer infoLength;

    private String infoContent;

    public Integer getWarnSrc() {
        return this.warnSrc;
    }

    public Integer getWarnType() {
        return this.warnType;
    }

    public Long getWarnTime() {
        return this.warnTime;
    }

    public Integer getInfoId() {
        return this.infoId;
    }

    public Integer getInfoLength() {
        return this.infoLength;
    }

    public String getInfoContent() {
        return this.infoContent;
    }

    public void setWarnSrc(Integer warnSrc) {
        this.warnSrc = warnSrc;
    }

    public void setWarnType(Integer warnType) {
        this.warnType = warnType;
    }

    public void setWarnTime(Long warnTime) {
        this.warnTime = warnTime;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    public void setInfoLength(Integer infoLength) {
        this.infoLength = infoLength;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    /**
     * Returns false at the first field that differs; a null field matches only another null, so an
     * unset warnTime never equals a warnTime of 0L.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UpWarn)) return false;
        UpWarn other = (UpWarn)o;
        // Asking the other object's canEqual, not this one's, lets a subclass that overrides
        // canEqual refuse equality from both sides, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$warnSrc = getWarnSrc(), other$warnSrc = other.getWarnSrc();
        if ((this$warnSrc == null) ? (other$warnSrc != null) : !this$warnSrc.equals(other$warnSrc)) return false;
        Object this$warnType = getWarnType(), other$warnType = other.getWarnType();
        if ((this$warnType == null) ? (other$warnType != null) : !this$warnType.equals(other$warnType)) return false;
        Object this$warnTime = getWarnTime(), other$warnTime = other.getWarnTime();
        if ((this$warnTime == null) ? (other$warnTime != null) : !this$warnTime.equals(other$warnTime)) return false;
        Object this$infoId = getInfoId(), other$infoId = other.getInfoId();
        if ((this$infoId == null) ? (other$infoId != null) : !this$infoId.equals(other$infoId)) return false;
        Object this$infoLength = getInfoLength(), other$infoLength = other.getInfoLength();
        if ((this$infoLength == null) ? (other$infoLength != null) : !this$infoLength.equals(other$infoLength))
            return false;
        Object this$infoContent = getInfoContent(), other$infoContent = other.getInfoContent();
        return !((this$infoContent == null) ? (other$infoContent != null) : !this$infoContent.equals(other$infoContent));
    }

    protected boolean canEqual(Object other) {
        return other instanceof UpWarn;
    }

    /**
     * Folds in each field as result * 59 plus its hash, or 43 for null; an Integer hashes to its
     * own value and a Long to the xor of its two halves. With all six fields null the running
     * value goes 102, 6061, 357642, 21100921, 1244954382, and the last step passes the int range
     * and wraps, which still gives a stable value.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $warnSrc = getWarnSrc();
        result = result * 59 + (($warnSrc == null) ? 43 : $warnSrc.hashCode());
        Object $warnType = getWarnType();
        result = result * 59 + (($warnType == null) ? 43 : $warnType.hashCode());
        Object $warnTime = getWarnTime();
        result = result * 59 + (($warnTime == null) ? 43 : $warnTime.hashCode());
        Object $infoId = getInfoId();
        result = result * 59 + (($infoId == null) ? 43 : $infoId.hashCode());
        Object $infoLength = getInfoLength();
        result = result * 59 + (($infoLength == null) ? 43 : $infoLength.hashCode());
        Object $infoContent = getInfoContent();
        return result * 59 + (($infoContent == null) ? 43 : $infoContent.hashCode());
    }

    /**
     * Unset fields print as the text null, and infoContent is included in full.
     */
    public String toString() {
        return "UpWarn(warnSrc=" + getWarnSrc() + ", warnType=" + getWarnType() + ", warnTime=" + getWarnTime() + ", infoId=" + getInfoId() + ", infoLength=" + getInfoLength() + ", infoContent=" + getInfoContent() + ")";
    }
}
