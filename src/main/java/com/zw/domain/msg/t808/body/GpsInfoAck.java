/*
 * Pairs the acknowledged message serial number with one T808GpsInfo position block as a
 * T808MsgBody. Equality, hashing and toString combine both fields and pass the position part to
 * T808GpsInfo's own methods.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class GpsInfoAck implements T808MsgBody {

    // 应答流水号
    private Integer msgSNAck;
    // 位置信息
    private T808GpsInfo gpsInfo;

    // 属性

    public Integer getMsgSNAck() {
        return msgSNAck;
    }

    public T808GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setMsgSNAck(final Integer msgSNAck) {
        this.msgSNAck = msgSNAck;
    }

    public void setGpsInfo(final T808GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GpsInfoAck)) return false;
        final GpsInfoAck other = (GpsInfoAck) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$msgSNAck = this.getMsgSNAck();
        final Object other$msgSNAck = other.getMsgSNAck();
        if (this$msgSNAck == null ? other$msgSNAck != null : !this$msgSNAck.equals(other$msgSNAck)) return false;
        final Object this$gpsInfo = this.getGpsInfo();
        final Object other$gpsInfo = other.getGpsInfo();
        if (this$gpsInfo == null ? other$gpsInfo != null : !this$gpsInfo.equals(other$gpsInfo)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GpsInfoAck;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $msgSNAck = this.getMsgSNAck();
        result = result * PRIME + ($msgSNAck == null ? 43 : $msgSNAck.hashCode());
        final Object $gpsInfo = this.getGpsInfo();
        result = result * PRIME + ($gpsInfo == null ? 43 : $gpsInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The gpsInfo part is printed through its own toString, or as "null".
        return "GpsInfoAck(msgSNAck=" + this.getMsgSNAck() + ", gpsInfo=" + this.getGpsInfo() + ")";
    }
}
