/*
 * Carries one message request as a sequence number, a priority, a stated length and text content,
 * each null until set, with value equality over those four fields. equals, hashCode and toString
 * read them through the getters in one fixed order, so equal objects hash and print alike.
 */
package com.zw.domain.msg.t809.body.module;

public class VehicleMsgReq extends MainModule {
    private Integer msgSequence;

    private Integer msgPriority;

    /**
     * msgLength is stored independently of msgContent; neither setter changes the other, so
     * nothing here checks that the stated length matches the text.
     */
    private Integer msgLength;

    private String msgContent;

    public Integer getMsgSequence() {
        return this.msgSequence;
    }

    public Integer getMsgPriority() {
        return this.msgPriority;
    }

    public Integer getMsgLength() {
        return this.msgLength;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgSequence(Integer msgSequence) {
        this.msgSequence = msgSequence;
    }

    public void setMsgPriority(Integer msgPriority) {
        this.msgPriority = msgPriority;
    }

    public void setMsgLength(Integer msgLength) {
        this.msgLength = msgLength;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Stops at the first differing field; two nulls match, while a null and a value do not.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VehicleMsgReq)) return false;
        VehicleMsgReq other = (VehicleMsgReq)o;
        // canEqual is asked of the other object so a subclass that overrides it can decline
        // equality from either side.
        if (!other.canEqual(this)) return false;
        Object this$msgSequence = getMsgSequence(), other$msgSequence = other.getMsgSequence();
        if ((this$msgSequence == null) ? (other$msgSequence != null) : !this$msgSequence.equals(other$msgSequence))
            return false;
        Object this$msgPriority = getMsgPriority(), other$msgPriority = other.getMsgPriority();
        if ((this$msgPriority == null) ? (other$msgPriority != null) : !this$msgPriority.equals(other$msgPriority))
            return false;
        Object this$msgLength = getMsgLength(), other$msgLength = other.getMsgLength();
        if ((this$msgLength == null) ? (other$msgLength != null) : !this$msgLength.equals(other$msgLength))
            return false;
        Object this$msgContent = getMsgContent(), other$msgContent = other.getMsgContent();
        return !((this$msgContent == null) ? (other$msgContent != null) : !this$msgContent.equals(other$msgContent));
    }

    protected boolean canEqual(Object other) {
        return other instanceof VehicleMsgReq;
    }

    /**
     * Each field adds result * 59 plus its hash, or 43 when null. With all four null the value
     * goes 102, 6061, 357642, then 21100921; with msgSequence = 1 and the rest null the first step
     * gives 1 * 59 + 1 = 60 instead of 102.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $msgSequence = getMsgSequence();
        result = result * 59 + (($msgSequence == null) ? 43 : $msgSequence.hashCode());
        Object $msgPriority = getMsgPriority();
        result = result * 59 + (($msgPriority == null) ? 43 : $msgPriority.hashCode());
        Object $msgLength = getMsgLength();
        result = result * 59 + (($msgLength == null) ? 43 : $msgLength.hashCode());
        Object $msgContent = getMsgContent();
        return result * 59 + (($msgContent == null) ? 43 : $msgContent.hashCode());
    }

    /**
     * Unset fields print as null, and msgContent appears in full.
     */
    public String toString() {
        return "VehicleMsgReq(msgSequence=" + getMsgSequence() + ", msgPriority=" + getMsgPriority() + ", msgLength=" + getMsgLength() + ", msgContent=" + getMsgContent() + ")";
    }
}
