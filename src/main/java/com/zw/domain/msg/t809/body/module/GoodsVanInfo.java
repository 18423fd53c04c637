/*
 * Holds the freight-specific part of a vehicle record on top of VehicleInfo: tractor and trailer
 * identity, escort details, approved and cargo tonnage, dangerous-goods type, cargo name, route
 * ends and an industry code. Every field is a plain string that is set and read through accessors,
 * with no parsing or checking in this class. equals, hashCode and toString all read the fields
 * through the getters in the same fixed order, so a subclass that overrides a getter changes all
 * three together. Only the ten fields declared here take part in them; state inherited from
 * VehicleInfo is not compared, hashed or printed.
 */
package com.zw.domain.msg.t809.body.module;

public class GoodsVanInfo extends VehicleInfo{    //货运车辆信息
    private String traction;//牵引车牌号
    private String trailerVin;//挂车vin
    private String guardsInfo;//押运人员信息
    /**
     * Tonnage is held as text, so a value such as "20000" stays unparsed here; code that converts
     * it must handle empty or non-numeric input itself.
     */
    private String approvedTonnage;//核定吨位 kg
    private String dgType;//危险品类型
    private String cargoName;//货物名称
    private String cargoTonnage;//货物包装吨位 kg
    private String transportOrigin;//运输起点
    private String transportDes;//运输终点
    /**
     * The industry code is kept as the raw text; nothing in this class maps it to freight or
     * dangerous goods or rejects other values.
     */
    private String tssl;//所属行业  0X00货运  0X01：危险品

    public String getTraction() {
        return traction;
    }

    public String getTrailerVin() {
        return trailerVin;
    }

    public String getGuardsInfo() {
        return guardsInfo;
    }

    public String getApprovedTonnage() {
        return approvedTonnage;
    }

    public String getDgType() {
        return dgType;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCargoTonnage() {
        return cargoTonnage;
    }

    public String getTransportOrigin() {
        return transportOrigin;
    }

    public String getTransportDes() {
        return transportDes;
    }

    public String getTssl() {
        return tssl;
    }

    public void setTraction(String traction) {
        this.traction = traction;
    }

    public void setTrailerVin(String trailerVin) {
        this.trailerVin = trailerVin;
    }

    public void setGuardsInfo(String guardsInfo) {
        this.guardsInfo = guardsInfo;
    }

    public void setApprovedTonnage(String approvedTonnage) {
        this.approvedTonnage = approvedTonnage;
    }

    public void setDgType(String dgType) {
        this.dgType = dgType;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setCargoTonnage(String cargoTonnage) {
        this.cargoTonnage = cargoTonnage;
    }

    public void setTransportOrigin(String transportOrigin) {
        this.transportOrigin = transportOrigin;
    }

    public void setTransportDes(String transportDes) {
        this.transportDes = transportDes;
    }

    public void setTssl(String tssl) {
        this.tssl = tssl;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once, without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so a null argument returns false here and never reaches
        // the field checks.
        if (!(o instanceof GoodsVanInfo)) return false;
        final GoodsVanInfo other = (GoodsVanInfo) o;
        // Asks the other object whether it accepts this one as a peer; a subclass that overrides
        // canEqual to demand its own type returns false here, so a.equals(b) and b.equals(a) give
        // the same answer.
        if (!other.canEqual((Object) this)) return false;
        final Object this$traction = this.getTraction();
        final Object other$traction = other.getTraction();
        // Each field check is null-safe: two nulls match, a null against a non-null differs,
        // otherwise String.equals decides; the first mismatch returns false and the remaining
        // fields are not read.
        if (this$traction == null ? other$traction != null : !this$traction.equals(other$traction)) return false;
        final Object this$trailerVin = this.getTrailerVin();
        final Object other$trailerVin = other.getTrailerVin();
        if (this$trailerVin == null ? other$trailerVin != null : !this$trailerVin.equals(other$trailerVin))
            return false;
        final Object this$guardsInfo = this.getGuardsInfo();
        final Object other$guardsInfo = other.getGuardsInfo();
        if (this$guardsInfo == null ? other$guardsInfo != null : !this$guardsInfo.equals(other$guardsInfo))
            return false;
        final Object this$approvedTonnage = this.getApprovedTonnage();
        final Object other$approvedTonnage = other.getApprovedTonnage();
        if (this$approvedTonnage == null ? other$approvedTonnage != null : !this$approvedTonnage.equals(other$approvedTonnage))
            return false;
        final Object this$dgType = this.getDgType();
        final Object other$dgType = other.getDgType();
        if (this$dgType == null ? other$dgType != null : !this$dgType.equals(other$dgType)) return false;
        final Object this$cargoName = this.getCargoName();
        final Object other$cargoName = other.getCargoName();
        if (this$cargoName == null ? other$cargoName != null : !this$cargoName.equals(other$cargoName)) return false;
        final Object this$cargoTonnage = this.getCargoTonnage();
        final Object other$cargoTonnage = other.getCargoTonnage();
        if (this$cargoTonnage == null ? other$cargoTonnage != null : !this$cargoTonnage.equals(other$cargoTonnage))
            return false;
        final Object this$transportOrigin = this.getTransportOrigin();
        final Object other$transportOrigin = other.getTransportOrigin();
        if (this$transportOrigin == null ? other$transportOrigin != null : !this$transportOrigin.equals(other$transportOrigin))
            return false;
        final Object this$transportDes = this.getTransportDes();
        final Object other$transportDes = other.getTransportDes();
        if (this$transportDes == null ? other$transportDes != null : !this$transportDes.equals(other$transportDes))
            return false;
        final Object this$tssl = this.getTssl();
        final Object other$tssl = other.getTssl();
        if (this$tssl == null ? other$tssl != null : !this$tssl.equals(other$tssl)) return false;
        // Reached only when all ten fields matched.
        return true;
    }

    /**
     * A subclass that adds state can override this to accept only its own type, which makes a base
     * instance and a subclass instance unequal in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GoodsVanInfo;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 59, so swapping two values between
        // fields changes the result; a null field adds 43 and int overflow wraps silently as Java
        // defines.
        final int PRIME = 59;
        int result = 1;
        final Object $traction = this.getTraction();
        // First step: 1 times 59 plus the traction hash, which gives 102 when traction is null.
        result = result * PRIME + ($traction == null ? 43 : $traction.hashCode());
        final Object $trailerVin = this.getTrailerVin();
        result = result * PRIME + ($trailerVin == null ? 43 : $trailerVin.hashCode());
        final Object $guardsInfo = this.getGuardsInfo();
        result = result * PRIME + ($guardsInfo == null ? 43 : $guardsInfo.hashCode());
        final Object $approvedTonnage = this.getApprovedTonnage();
        result = result * PRIME + ($approvedTonnage == null ? 43 : $approvedTonnage.hashCode());
        final Object $dgType = this.getDgType();
        result = result * PRIME + ($dgType == null ? 43 : $dgType.hashCode());
        final Object $cargoName = this.getCargoName();
        result = result * PRIME + ($cargoName == null ? 43 : $cargoName.hashCode());
        final Object $cargoTonnage = this.getCargoTonnage();
        result = result * PRIME + ($cargoTonnage == null ? 43 : $cargoTonnage.hashCode());
        final Object $transportOrigin = this.getTransportOrigin();
        result = result * PRIME + ($transportOrigin == null ? 43 : $transportOrigin.hashCode());
        final Object $transportDes = this.getTransportDes();
        result = result * PRIME + ($transportDes == null ? 43 : $transportDes.hashCode());
        final Object $tssl = this.getTssl();
        result = result * PRIME + ($tssl == null ? 43 : $tssl.hashCode());
        // Objects that equals treats as equal get the same value here, because both methods read
        // the same ten getters.
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null in the output.
        return "GoodsVanInfo(traction=" + this.getTraction() + ", trailerVin=" + this.getTrailerVin() + ", guardsInfo=" + this.getGuardsInfo() + ", approvedTonnage=" + this.getApprovedTonnage() + ", dgType=" + this.getDgType() + ", cargoName=" + this.getCargoName() + ", cargoTonnage=" + this.getCargoTonnage() + ", transportOrigin=" + this.getTransportOrigin() + ", transportDes=" + this.getTransportDes() + ", tssl=" + this.getTssl() + ")";
    }
}
