/*
 * Holds the passenger-service part of a vehicle record on top of VehicleInfo: operating area, line
 * type, approved seats, route ends, departure time and trip number. All seven fields are plain
 * strings set and read through accessors, with no parsing or checking. equals, hashCode and
 * toString read the fields through the getters in the same order. Fields inherited from
 * VehicleInfo take no part in any of the three, so two records that differ only there compare
 * equal.
 */
package com.zw.domain.msg.t809.body.module;

public class PassengerCar extends VehicleInfo {
    private String bussinessArea;//营运区域
    private String banlineType;//班线类型
    /**
     * The seat count is text; any arithmetic on it needs parsing by the caller, which must cope
     * with empty or non-numeric values.
     */
    private String approedSeats;//核定载客量 人
    private String orign;//起点
    private String destination;//终点
    /**
     * The departure time is free text with no format enforced here, so values are compared as
     * exact strings in equals.
     */
    private String departureSt;//发车时间
    private String desSt;//班次

    public String getBussinessArea() {
        return bussinessArea;
    }

    public String getBanlineType() {
        return banlineType;
    }

    public String getApproedSeats() {
        return approedSeats;
    }

    public String getOrign() {
        return orign;
    }

    public String getDestination() {
        return destination;
    }

    public String getDepartureSt() {
        return departureSt;
    }

    public String getDesSt() {
        return desSt;
    }

    public void setBussinessArea(String bussinessArea) {
        this.bussinessArea = bussinessArea;
    }

    public void setBanlineType(String banlineType) {
        this.banlineType = banlineType;
    }

    public void setApproedSeats(String approedSeats) {
        this.approedSeats = approedSeats;
    }

    public void setOrign(String orign) {
        this.orign = orign;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDepartureSt(String departureSt) {
        this.departureSt = departureSt;
    }

    public void setDesSt(String desSt) {
        this.desSt = desSt;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without reading any field.
        if (o == this) return true;
        // A null argument fails instanceof and returns false here.
        if (!(o instanceof PassengerCar)) return false;
        final PassengerCar other = (PassengerCar) o;
        // Lets a subclass that overrides canEqual refuse the match, so a.equals(b) and b.equals(a)
        // agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$bussinessArea = this.getBussinessArea();
        final Object other$bussinessArea = other.getBussinessArea();
        // Null-safe check: two nulls match, null against non-null differs, otherwise String.equals
        // decides; the first mismatch ends the method.
        if (this$bussinessArea == null ? other$bussinessArea != null : !this$bussinessArea.equals(other$bussinessArea))
            return false;
        final Object this$banlineType = this.getBanlineType();
        final Object other$banlineType = other.getBanlineType();
        if (this$banlineType == null ? other$banlineType != null : !this$banlineType.equals(other$banlineType))
            return false;
        final Object this$approedSeats = this.getApproedSeats();
        final Object other$approedSeats = other.getApproedSeats();
        if (this$approedSeats == null ? other$approedSeats != null : !this$approedSeats.equals(other$approedSeats))
            return false;
        final Object this$orign = this.getOrign();
        final Object other$orign = other.getOrign();
        if (this$orign == null ? other$orign != null : !this$orign.equals(other$orign)) return false;
        final Object this$destination = this.getDestination();
        final Object other$destination = other.getDestination();
        if (this$destination == null ? other$destination != null : !this$destination.equals(other$destination))
            return false;
        final Object this$departureSt = this.getDepartureSt();
        final Object other$departureSt = other.getDepartureSt();
        if (this$departureSt == null ? other$departureSt != null : !this$departureSt.equals(other$departureSt))
            return false;
        final Object this$desSt = this.getDesSt();
        final Object other$desSt = other.getDesSt();
        if (this$desSt == null ? other$desSt != null : !this$desSt.equals(other$desSt)) return false;
        // Reached only when all seven fields matched.
        return true;
    }

    /**
     * A subclass that adds state can override this to accept only its own type, keeping base and
     * subclass instances unequal both ways.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PassengerCar;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 59 and adds the field hash, or 43 for null; with all seven
        // fields null the running value goes 1, 102, 6061, 357642, 21100921, 1244954382, then
        // wraps past the int range and ends at 64204658.
        final int PRIME = 59;
        int result = 1;
        final Object $bussinessArea = this.getBussinessArea();
        result = result * PRIME + ($bussinessArea == null ? 43 : $bussinessArea.hashCode());
        final Object $banlineType = this.getBanlineType();
        result = result * PRIME + ($banlineType == null ? 43 : $banlineType.hashCode());
        final Object $approedSeats = this.getApproedSeats();
        result = result * PRIME + ($approedSeats == null ? 43 : $approedSeats.hashCode());
        final Object $orign = this.getOrign();
        result = result * PRIME + ($orign == null ? 43 : $orign.hashCode());
        final Object $destination = this.getDestination();
        result = result * PRIME + ($destination == null ? 43 : $destination.hashCode());
        final Object $departureSt = this.getDepartureSt();
        result = result * PRIME + ($departureSt == null ? 43 : $departureSt.hashCode());
        final Object $desSt = this.getDesSt();
        result = result * PRIME + ($desSt == null ? 43 : $desSt.hashCode());
        // Equal objects get equal values because this reads the same seven getters as equals.
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "PassengerCar(bussinessArea=" + this.getBussinessArea() + ", banlineType=" + this.getBanlineType() + ", approedSeats=" + this.getApproedSeats() + ", orign=" + this.getOrign() + ", destination=" + this.getDestination() + ", departureSt=" + this.getDepartureSt() + ", desSt=" + this.getDesSt() + ")";
    }
}
