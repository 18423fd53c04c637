/*
 * Holds a vehicle's registration details as thirteen String fields and serves as a message body
 * through the T808MsgBody interface. Fields start null and are filled one by one through setters;
 * no setter checks or trims its input, so empty strings and nulls are kept as given. equals,
 * hashCode and toString all go through the getters in the same declared order, which keeps them
 * consistent: equal objects produce the same hash and the same text.
 */
package com.zw.domain.msg.t809.body.module;

import com.zw.domain.msg.t808.T808MsgBody;

public class VehicleInfo implements T808MsgBody {
    /**
     * The fields are protected, so subclasses and classes in this package can write them directly
     * without the setters; equals and hashCode still read through the getters, so a subclass that
     * overrides a getter changes what is compared.
     */
    protected String transType;
    protected String vin;
    protected String vehicleNationality;
    protected String vehicleType;
    protected String rtpn;
    protected String owersName;
    protected String owersOrigId;
    protected String owersTel;
    protected String rtoln;
    protected String vehicleMode;
    protected String vehicleColor;
    protected String vehicleOrigId;
    /**
     * driverInfo is a single String; any structure inside it is not parsed here.
     */
    protected String driverInfo;

    public String getTransType() {
        return this.transType;
    }

    public String getVin() {
        return this.vin;
    }

    public String getVehicleNationality() {
        return this.vehicleNationality;
    }

    public String getVehicleType() {
        return this.vehicleType;
    }

    public String getRtpn() {
        return this.rtpn;
    }

    public String getOwersName() {
        return this.owersName;
    }

    public String getOwersOrigId() {
        return this.owersOrigId;
    }

    public String getOwersTel() {
        return this.owersTel;
    }

    public String getRtoln() {
        return this.rtoln;
    }

    public String getVehicleMode() {
        return this.vehicleMode;
    }

    public String getVehicleColor() {
        return this.vehicleColor;
    }

    public String getVehicleOrigId() {
        return this.vehicleOrigId;
    }

    public String getDriverInfo() {
        return this.driverInfo;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVehicleNationality(String vehicleNationality) {
        this.vehicleNationality = vehicleNationality;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setRtpn(String rtpn) {
        this.rtpn = rtpn;
    }

    public void setOwersName(String owersName) {
        this.owersName = owersName;
    }

    public void setOwersOrigId(String owersOrigId) {
        this.owersOrigId = owersOrigId;
    }

    public void setOwersTel(String owersTel) {
        this.owersTel = owersTel;
    }

    public void setRtoln(String rtoln) {
        this.rtoln = rtoln;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicleOrigId(String vehicleOrigId) {
        this.vehicleOrigId = vehicleOrigId;
    }

    public void setDriverInfo(String driverInfo) {
        this.driverInfo = driverInfo;
    }

    /**
     * Compares all thirteen fields and returns false at the first mismatch. Strings compare by
     * content and case, so "abc" and "ABC" in vin make two objects unequal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VehicleInfo)) return false;
        VehicleInfo other = (VehicleInfo)o;
        // The reverse check other.canEqual(this) lets a subclass that overrides canEqual to
        // require its own type refuse equality with a plain VehicleInfo, so a.equals(b) and
        // b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        // Each step treats two nulls as equal and a null against a non-null as unequal; an empty
        // string counts as a value, so "" and null differ.
        Object this$transType = getTransType(), other$transType = other.getTransType();
        if ((this$transType == null) ? (other$transType != null) : !this$transType.equals(other$transType)) return false;
        Object this$vin = getVin(), other$vin = other.getVin();
        if ((this$vin == null) ? (other$vin != null) : !this$vin.equals(other$vin)) return false;
        Object this$vehicleNationality = getVehicleNationality(), other$vehicleNationality = other.getVehicleNationality();
        if ((this$vehicleNationality == null) ? (other$vehicleNationality != null) : !this$vehicleNationality.equals(other$vehicleNationality))
            return false;
        Object this$vehicleType = getVehicleType(), other$vehicleType = other.getVehicleType();
        if ((this$vehicleType == null) ? (other$vehicleType != null) : !this$vehicleType.equals(other$vehicleType))
            return false;
        Object this$rtpn = getRtpn(), other$rtpn = other.getRtpn();
        if ((this$rtpn == null) ? (other$rtpn != null) : !this$rtpn.equals(other$rtpn)) return false;
        Object this$owersName = getOwersName(), other$owersName = other.getOwersName();
        if ((this$owersName == null) ? (other$owersName != null) : !this$owersName.equals(other$owersName)) return false;
        Object this$owersOrigId = getOwersOrigId(), other$owersOrigId = other.getOwersOrigId();
        if ((this$owersOrigId == null) ? (other$owersOrigId != null) : !this$owersOrigId.equals(other$owersOrigId))
            return false;
        Object this$owersTel = getOwersTel(), other$owersTel = other.getOwersTel();
        if ((this$owersTel == null) ? (other$owersTel != null) : !this$owersTel.equals(other$owersTel)) return false;
        Object this$rtoln = getRtoln(), other$rtoln = other.getRtoln();
        if ((this$rtoln == null) ? (other$rtoln != null) : !this$rtoln.equals(other$rtoln)) return false;
        Object this$vehicleMode = getVehicleMode(), other$vehicleMode = other.getVehicleMode();
        if ((this$vehicleMode == null) ? (other$vehicleMode != null) : !this$vehicleMode.equals(other$vehicleMode))
            return false;
        Object this$vehicleColor = getVehicleColor(), other$vehicleColor = other.getVehicleColor();
        if ((this$vehicleColor == null) ? (other$vehicleColor != null) : !this$vehicleColor.equals(other$vehicleColor))
            return false;
        Object this$vehicleOrigId = getVehicleOrigId(), other$vehicleOrigId = other.getVehicleOrigId();
        if ((this$vehicleOrigId == null) ? (other$vehicleOrigId != null) : !this$vehicleOrigId.equals(other$vehicleOrigId))
            return false;
        Object this$driverInfo = getDriverInfo(), other$driverInfo = other.getDriverInfo();
        return !((this$driverInfo == null) ? (other$driverInfo != null) : !this$driverInfo.equals(other$driverInfo));
    }

    /**
     * Accepts any VehicleInfo, subclasses included; only a subclass that overrides this method
     * narrows what equals will accept.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VehicleInfo;
    }

    /**
     * Starts at 1 and, for each field in declared order, computes result * 59 plus the field's
     * String hash, or 43 when it is null. With every field null the first steps give 102, 6061,
     * 357642, and later steps exceed the int range and wrap, which is ordinary int overflow and
     * still yields a stable value. Because order matters, swapping the values of two fields
     * usually changes the hash even though the same strings are present.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $transType = getTransType();
        result = result * 59 + (($transType == null) ? 43 : $transType.hashCode());
        Object $vin = getVin();
        result = result * 59 + (($vin == null) ? 43 : $vin.hashCode());
        Object $vehicleNationality = getVehicleNationality();
        result = result * 59 + (($vehicleNationality == null) ? 43 : $vehicleNationality.hashCode());
        Object $vehicleType = getVehicleType();
        result = result * 59 + (($vehicleType == null) ? 43 : $vehicleType.hashCode());
        Object $rtpn = getRtpn();
        result = result * 59 + (($rtpn == null) ? 43 : $rtpn.hashCode());
        Object $owersName = getOwersName();
        result = result * 59 + (($owersName == null) ? 43 : $owersName.hashCode());
        Object $owersOrigId = getOwersOrigId();
        result = result * 59 + (($owersOrigId == null) ? 43 : $owersOrigId.hashCode());
        Object $owersTel = getOwersTel();
        result = result * 59 + (($owersTel == null) ? 43 : $owersTel.hashCode());
        Object $rtoln = getRtoln();
        result = result * 59 + (($rtoln == null) ? 43 : $rtoln.hashCode());
        Object $vehicleMode = getVehicleMode();
        result = result * 59 + (($vehicleMode == null) ? 43 : $vehicleMode.hashCode());
        Object $vehicleColor = getVehicleColor();
        result = result * 59 + (($vehicleColor == null) ? 43 : $vehicleColor.hashCode());
        Object $vehicleOrigId = getVehicleOrigId();
        result = result * 59 + (($vehicleOrigId == null) ? 43 : $vehicleOrigId.hashCode());
        Object $driverInfo = getDriverInfo();
        return result * 59 + (($driverInfo == null) ? 43 : $driverInfo.hashCode());
    }

    /**
     * Concatenation renders a null field as the text null, so an unset field and a field set to
     * the string "null" print the same.
     */
    public String toString() {
        return "VehicleInfo(transType=" + getTransType() + ", vin=" + getVin() + ", vehicleNationality=" + getVehicleNationality() + ", vehicleType=" + getVehicleType() + ", rtpn=" + getRtpn() + ", owersName=" + getOwersName() + ", owersOrigId=" + getOwersOrigId() + ", owersTel=" + getOwersTel() + ", rtoln=" + getRtoln() + ", vehicleMode=" + getVehicleMode() + ", vehicleColor=" + getVehicleColor() + ", vehicleOrigId=" + getVehicleOrigId() + ", driverInfo=" + getDriverInfo() + ")";
    }
}
