/*
 * Extends DriverRecordUpload with msgSNAck, the serial number of the message this upload
 * corresponds to. Its equals, hashCode and toString use msgSNAck alone.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;

@Data
public class DriverRecordUpload_13 extends DriverRecordUpload {

    // 对应的消息流水号
    private Integer msgSNAck;

    // 属性

    public Integer getMsgSNAck() {
        return msgSNAck;
    }


    public void setMsgSNAck(Integer msgSNAck) {
        this.msgSNAck = msgSNAck;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverRecordUpload_13)) return false;
        final DriverRecordUpload_13 other = (DriverRecordUpload_13) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$msgSNAck = this.getMsgSNAck();
        final Object other$msgSNAck = other.getMsgSNAck();
        if (this$msgSNAck == null ? other$msgSNAck != null : !this$msgSNAck.equals(other$msgSNAck)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof DriverRecordUpload_13;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $msgSNAck = this.getMsgSNAck();
        result = result * PRIME + ($msgSNAck == null ? 43 : $msgSNAck.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DriverRecordUpload_13(msgSNAck=" + this.getMsgSNAck() + ")";
    }
}
