/*
 * Carries a command word CW together with one nested DriverRecord as a T808MsgBody. It is the base
 * of the _11 and _13 upload variants, and its fields are protected so those subclasses can reach
 * them directly.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class DriverRecordUpload implements T808MsgBody {

    // 命令字
    protected Integer CW;

    /**
     * This class's equality and hashing hand this field to DriverRecord's own equals and hashCode.
     */
    protected DriverRecord driverRecord;

    // 属性

    public Integer getCW() {
        return CW;
    }

    public DriverRecord getDriverRecord() {
        return driverRecord;
    }

    public void setCW(Integer CW) {
        this.CW = CW;
    }

    public void setDriverRecord(DriverRecord driverRecord) {
        this.driverRecord = driverRecord;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverRecordUpload)) return false;
        final DriverRecordUpload other = (DriverRecordUpload) o;
        if (!other.canEqual(this)) return false;
        final Object this$CW = this.getCW();
        final Object other$CW = other.getCW();
        if (this$CW == null ? other$CW != null : !this$CW.equals(other$CW)) return false;
        final Object this$driverRecord = this.getDriverRecord();
        final Object other$driverRecord = other.getDriverRecord();
        if (this$driverRecord == null ? other$driverRecord != null : !this$driverRecord.equals(other$driverRecord))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DriverRecordUpload;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $CW = this.getCW();
        result = result * PRIME + ($CW == null ? 43 : $CW.hashCode());
        final Object $driverRecord = this.getDriverRecord();
        result = result * PRIME + ($driverRecord == null ? 43 : $driverRecord.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DriverRecordUpload(CW=" + this.getCW() + ", driverRecord=" + this.getDriverRecord() + ")";
    }
}
