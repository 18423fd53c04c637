/*
 * Holds driver identification fields for a driver-information message: name length and name,
 * qualification certificate code, issuing-body name length and name, and certificate expiry date.
 * Lombok's @Getter and @Setter produce the accessors for the protected fields, and the
 * hand-written equals, hashCode and toString reach the fields through those getters. Fields start
 * null, since no constructor sets them.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Getter;
import lombok.Setter;

/**
 * @Description 808驾驶员信息：电子运单、驾驶员身份识别信息
 * <p>0x0702</p>
 **/
public class T808DriverInfo implements T808MsgBody {

    /**
     * Lengths are stored apart from the strings they describe; nothing here keeps driverNameLen
     * equal to the length of driverName, so the caller must set both.
     */
    @Getter
    @Setter
    protected Integer driverNameLen;//驾驶员姓名长度

    @Getter
    @Setter
    protected String driverName;//驾驶员姓名

    @Getter
    @Setter
    protected String certificationID;//从业资格证编码

    /**
     * The getter for this field is getCANameLen, as equals and hashCode call it; its value is
     * likewise not tied to the length of CAName.
     */
    @Getter
    @Setter
    protected Integer CANameLen;//发证机构名称长度

    @Getter
    @Setter
    protected String CAName;//发证机构名称

    /**
     * Kept as a string, so equals compares expiry dates as plain text and no date parsing or check
     * happens.
     */
    @Getter
    @Setter
    protected String expiryDate;//证件有效期 YY-MM-DD

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof T808DriverInfo)) return false;
        final T808DriverInfo other = (T808DriverInfo) o;
        // The fields and canEqual are protected so subclasses can extend this class; calling
        // canEqual on the other object keeps a subclass from equalling a base instance in one
        // direction only.
        if (!other.canEqual((Object) this)) return false;
        final Object this$driverNameLen = this.getDriverNameLen();
        final Object other$driverNameLen = other.getDriverNameLen();
        if (this$driverNameLen == null ? other$driverNameLen != null : !this$driverNameLen.equals(other$driverNameLen))
            return false;
        final Object this$driverName = this.getDriverName();
        final Object other$driverName = other.getDriverName();
        if (this$driverName == null ? other$driverName != null : !this$driverName.equals(other$driverName))
            return false;
        final Object this$certificationID = this.getCertificationID();
        final Object other$certificationID = other.getCertificationID();
        if (this$certificationID == null ? other$certificationID != null : !this$certificationID.equals(other$certificationID))
            return false;
        final Object this$CANameLen = this.getCANameLen();
        final Object other$CANameLen = other.getCANameLen();
        if (this$CANameLen == null ? other$CANameLen != null : !this$CANameLen.equals(other$CANameLen)) return false;
        final Object this$CAName = this.getCAName();
        final Object other$CAName = other.getCAName();
        if (this$CAName == null ? other$CAName != null : !this$CAName.equals(other$CAName)) return false;
        final Object this$expiryDate = this.getExpiryDate();
        final Object other$expiryDate = other.getExpiryDate();
        if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof T808DriverInfo;
    }

    @Override
    public int hashCode() {
        // Each of the six fields feeds the hash in the order equals checks them, so equal objects
        // hash alike; a null field adds 43, and a fresh instance has all six null.
        final int PRIME = 59;
        int result = 1;
        final Object $driverNameLen = this.getDriverNameLen();
        result = result * PRIME + ($driverNameLen == null ? 43 : $driverNameLen.hashCode());
        final Object $driverName = this.getDriverName();
        result = result * PRIME + ($driverName == null ? 43 : $driverName.hashCode());
        final Object $certificationID = this.getCertificationID();
        result = result * PRIME + ($certificationID == null ? 43 : $certificationID.hashCode());
        final Object $CANameLen = this.getCANameLen();
        result = result * PRIME + ($CANameLen == null ? 43 : $CANameLen.hashCode());
        final Object $CAName = this.getCAName();
        result = result * PRIME + ($CAName == null ? 43 : $CAName.hashCode());
        final Object $expiryDate = this.getExpiryDate();
        result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "T808DriverInfo(driverNameLen=" + this.getDriverNameLen() + ", driverName=" + this.getDriverName() + ", certificationID=" + this.getCertificationID() + ", CANameLen=" + this.getCANameLen() + ", CAName=" + this.getCAName() + ", expiryDate=" + this.getExpiryDate() + ")";
    }
}
