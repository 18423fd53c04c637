/*
 * Holds one location report as a mutable serializable bean: raw position, time, speed, direction
 * and altitude numbers, alarm and status values, vehicle id, acknowledgement serial, satellite
 * info, fence value, mileage text and four lists of attachment records. Callers fill it through
 * setters and read it through getters. equals, hashCode and toString all cover the same eighteen
 * instance fields in the same order, so two beans built from identical input compare equal and
 * hash alike. Setters keep the references they are given, so lists and nested objects stay shared
 * with the caller.
 */
package com.zw.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**位置通知消息bean对象
 *
 */
public class LocationMessageBody implements Serializable {

    /**
     * Fixed at 1 so that serialized forms stay readable while this value is unchanged; reading a
     * form written with a different value fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 附加信息
     */
    private List<GpsAttachInfo> gpsAttachInfoList;
    /**
     * 纬度
     */
    private long gps_latitude;
    /**
     * 报警标志
     */
    private Integer alarm;
    /**
     * 速度
     */
    private Integer gps_speed;
    /**
     * GPS时间
     */
    private long gps_time;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 经度
     */
    private long gps_longitude;
    /**
     * 方向
     */
    private Integer gps_direction;
    /**
     * 高程
     */
    private Integer gps_altitude;
    /**
     * 车辆ID
     */
    private String vehicleId;
    /**
     * 消息序列号
     */
    private String msgSNAck;
    /**
     * 卫星信息
     */
    private MsgInfo gpsInfo;
    /**
     * 软件围栏
     */
    private int softwareFance;
    /**
     * 车辆里程
     */
    private String mileage;
    //车辆油耗
    private List<LocationAttachOilExpand> oilExpend=new ArrayList<>();
    //摇摆信息
    private List<WorkDayDataInfo> shakeDates=new ArrayList<>();
    //油罐
    private List<LocationAttachOilTank> oilMass=new ArrayList<>();
    //sim卡
    private List<LocationAttachSimCrad> simCrads=new ArrayList<>();

    /**
     * Unlike the four lists below, this field has no initializer, so this returns null until the
     * setter is called.
     */
    public List<GpsAttachInfo> getGpsAttachInfoList() {
        return gpsAttachInfoList;
    }

    /**
     * The coordinate is kept as a raw long, and nothing here scales or validates it, so the unit
     * is whatever the producer stored.
     */
    public long getGps_latitude() {
        return gps_latitude;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public Integer getGps_speed() {
        return gps_speed;
    }

    public long getGps_time() {
        return gps_time;
    }

    public Integer getStatus() {
        return status;
    }

    public long getGps_longitude() {
        return gps_longitude;
    }

    public Integer getGps_direction() {
        return gps_direction;
    }

    public Integer getGps_altitude() {
        return gps_altitude;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getMsgSNAck() {
        return msgSNAck;
    }

    public MsgInfo getGpsInfo() {
        return gpsInfo;
    }

    public int getSoftwareFance() {
        return softwareFance;
    }

    public String getMileage() {
        return mileage;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this bean's equals and
     * hashCode results.
     */
    public List<LocationAttachOilExpand> getOilExpend() {
        return oilExpend;
    }

    public List<WorkDayDataInfo> getShakeDates() {
        return shakeDates;
    }

    public List<LocationAttachOilTank> getOilMass() {
        return oilMass;
    }

    public List<LocationAttachSimCrad> getSimCrads() {
        return simCrads;
    }

    /**
     * Stores the reference as given, with no copy and no null check; equals and hashCode treat a
     * null list as a valid state.
     */
    public void setGpsAttachInfoList(List<GpsAttachInfo> gpsAttachInfoList) {
        this.gpsAttachInfoList = gpsAttachInfoList;
    }

    public void setGps_latitude(long gps_latitude) {
        this.gps_latitude = gps_latitude;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }

    public void setGps_speed(Integer gps_speed) {
        this.gps_speed = gps_speed;
    }

    public void setGps_time(long gps_time) {
        this.gps_time = gps_time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setGps_longitude(long gps_longitude) {
        this.gps_longitude = gps_longitude;
    }

    public void setGps_direction(Integer gps_direction) {
        this.gps_direction = gps_direction;
    }

    public void setGps_altitude(Integer gps_altitude) {
        this.gps_altitude = gps_altitude;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setMsgSNAck(String msgSNAck) {
        this.msgSNAck = msgSNAck;
    }

    public void setGpsInfo(MsgInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public void setSoftwareFance(int softwareFance) {
        this.softwareFance = softwareFance;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Passing null replaces the default empty list, and the getter then returns null instead of an
     * empty list.
     */
    public void setOilExpend(List<LocationAttachOilExpand> oilExpend) {
        this.oilExpend = oilExpend;
    }

    public void setShakeDates(List<WorkDayDataInfo> shakeDates) {
        this.shakeDates = shakeDates;
    }

    public void setOilMass(List<LocationAttachOilTank> oilMass) {
        this.oilMass = oilMass;
    }

    public void setSimCrads(List<LocationAttachSimCrad> simCrads) {
        this.simCrads = simCrads;
    }

    /**
     * Two beans are equal only when every one of the eighteen instance fields matches;
     * serialVersionUID is static and is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationMessageBody)) return false;
        LocationMessageBody other = (LocationMessageBody) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // can refuse plain instances and keep equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        Object this$gpsAttachInfoList = this.getGpsAttachInfoList();
        Object other$gpsAttachInfoList = other.getGpsAttachInfoList();
        // Null-safe comparison: both null counts as a match, exactly one null as a mismatch, and
        // otherwise the field's own equals decides; for lists that means the same elements in the
        // same order.
        if (this$gpsAttachInfoList == null ? other$gpsAttachInfoList != null : !this$gpsAttachInfoList.equals(other$gpsAttachInfoList))
            return false;
        // Primitive long and int fields are compared by value with != and have no null case.
        if (this.getGps_latitude() != other.getGps_latitude()) return false;
        Object this$alarm = this.getAlarm();
        Object other$alarm = other.getAlarm();
        if (this$alarm == null ? other$alarm != null : !this$alarm.equals(other$alarm)) return false;
        Object this$gps_speed = this.getGps_speed();
        Object other$gps_speed = other.getGps_speed();
        if (this$gps_speed == null ? other$gps_speed != null : !this$gps_speed.equals(other$gps_speed))
            return false;
        if (this.getGps_time() != other.getGps_time()) return false;
        Object this$status = this.getStatus();
        Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        if (this.getGps_longitude() != other.getGps_longitude()) return false;
        Object this$gps_direction = this.getGps_direction();
        Object other$gps_direction = other.getGps_direction();
        if (this$gps_direction == null ? other$gps_direction != null : !this$gps_direction.equals(other$gps_direction))
            return false;
        Object this$gps_altitude = this.getGps_altitude();
        Object other$gps_altitude = other.getGps_altitude();
        if (this$gps_altitude == null ? other$gps_altitude != null : !this$gps_altitude.equals(other$gps_altitude))
            return false;
        Object this$vehicleId = this.getVehicleId();
        Object other$vehicleId = other.getVehicleId();
        if (this$vehicleId == null ? other$vehicleId != null : !this$vehicleId.equals(other$vehicleId)) return false;
        Object this$msgSNAck = this.getMsgSNAck();
        Object other$msgSNAck = other.getMsgSNAck();
        if (this$msgSNAck == null ? other$msgSNAck != null : !this$msgSNAck.equals(other$msgSNAck)) return false;
        Object this$gpsInfo = this.getGpsInfo();
        Object other$gpsInfo = other.getGpsInfo();
        if (this$gpsInfo == null ? other$gpsInfo != null : !this$gpsInfo.equals(other$gpsInfo)) return false;
        // softwareFance is a primitive int, so an unset value is 0 and matches another unset bean.
        if (this.getSoftwareFance() != other.getSoftwareFance()) return false;
        Object this$mileage = this.getMileage();
        Object other$mileage = other.getMileage();
        if (this$mileage == null ? other$mileage != null : !this$mileage.equals(other$mileage)) return false;
        Object this$oilExpend = this.getOilExpend();
        Object other$oilExpend = other.getOilExpend();
        if (this$oilExpend == null ? other$oilExpend != null : !this$oilExpend.equals(other$oilExpend)) return false;
        Object this$shakeDates = this.getShakeDates();
        Object other$shakeDates = other.getShakeDates();
        if (this$shakeDates == null ? other$shakeDates != null : !this$shakeDates.equals(other$shakeDates))
            return false;
        Object this$oilMass = this.getOilMass();
        Object other$oilMass = other.getOilMass();
        if (this$oilMass == null ? other$oilMass != null : !this$oilMass.equals(other$oilMass)) return false;
        Object this$simCrads = this.getSimCrads();
        Object other$simCrads = other.getSimCrads();
        if (this$simCrads == null ? other$simCrads != null : !this$simCrads.equals(other$simCrads)) return false;
        // Reached only when all field checks pass, including the lists that are compared last.
        return true;
    }

    /**
     * Any subclass instance passes this test unless the subclass overrides it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LocationMessageBody;
    }

    @Override
    public int hashCode() {
        // Each field in turn updates the result as result * 59 + fieldHash, and a null object
        // field adds 43. For example, a null first list gives 1 * 59 + 43 = 102 after the first
        // step.
        final int PRIME = 59;
        int result = 1;
        Object $gpsAttachInfoList = this.getGpsAttachInfoList();
        result = result * PRIME + ($gpsAttachInfoList == null ? 43 : $gpsAttachInfoList.hashCode());
        final long $gps_latitude = this.getGps_latitude();
        // Folds the long into an int by XORing its high 32 bits into its low 32 bits, which
        // matches Long.hashCode. For example, 1 folds to 0 ^ 1 = 1, and 1L << 32 also folds to 1.
        result = result * PRIME + (int) ($gps_latitude >>> 32 ^ $gps_latitude);
        Object $alarm = this.getAlarm();
        result = result * PRIME + ($alarm == null ? 43 : $alarm.hashCode());
        Object $gps_speed = this.getGps_speed();
        result = result * PRIME + ($gps_speed == null ? 43 : $gps_speed.hashCode());
        final long $gps_time = this.getGps_time();
        result = result * PRIME + (int) ($gps_time >>> 32 ^ $gps_time);
        Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final long $gps_longitude = this.getGps_longitude();
        result = result * PRIME + (int) ($gps_longitude >>> 32 ^ $gps_longitude);
        Object $gps_direction = this.getGps_direction();
        result = result * PRIME + ($gps_direction == null ? 43 : $gps_direction.hashCode());
        Object $gps_altitude = this.getGps_altitude();
        result = result * PRIME + ($gps_altitude == null ? 43 : $gps_altitude.hashCode());
        Object $vehicleId = this.getVehicleId();
        result = result * PRIME + ($vehicleId == null ? 43 : $vehicleId.hashCode());
        Object $msgSNAck = this.getMsgSNAck();
        result = result * PRIME + ($msgSNAck == null ? 43 : $msgSNAck.hashCode());
        Object $gpsInfo = this.getGpsInfo();
        result = result * PRIME + ($gpsInfo == null ? 43 : $gpsInfo.hashCode());
        // The primitive int is added directly, with no null substitute.
        result = result * PRIME + this.getSoftwareFance();
        Object $mileage = this.getMileage();
        result = result * PRIME + ($mileage == null ? 43 : $mileage.hashCode());
        Object $oilExpend = this.getOilExpend();
        result = result * PRIME + ($oilExpend == null ? 43 : $oilExpend.hashCode());
        Object $shakeDates = this.getShakeDates();
        result = result * PRIME + ($shakeDates == null ? 43 : $shakeDates.hashCode());
        Object $oilMass = this.getOilMass();
        result = result * PRIME + ($oilMass == null ? 43 : $oilMass.hashCode());
        Object $simCrads = this.getSimCrads();
        // List hashCode depends on element order and element hashes, so mutating a list after the
        // bean is placed in a HashSet or used as a HashMap key leaves it in the wrong bucket.
        result = result * PRIME + ($simCrads == null ? 43 : $simCrads.hashCode());
        // int overflow during the multiply-add steps wraps silently, which is expected and
        // harmless for a hash.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, calling toString on nested objects and lists;
        // null fields print as the text null.
        return "LocationMessageBody(gpsAttachInfoList=" + this.getGpsAttachInfoList() + ", gps_latitude=" + this.getGps_latitude() + ", alarm=" + this.getAlarm() + ", gps_speed=" + this.getGps_speed() + ", gps_time=" + this.getGps_time() + ", status=" + this.getStatus() + ", gps_longitude=" + this.getGps_longitude() + ", gps_direction=" + this.getGps_direction() + ", gps_altitude=" + this.getGps_altitude() + ", vehicleId=" + this.getVehicleId() + ", msgSNAck=" + this.getMsgSNAck() + ", gpsInfo=" + this.getGpsInfo() + ", softwareFance=" + this.getSoftwareFance() + ", mileage=" + this.getMileage() + ", oilExpend=" + this.getOilExpend() + ", shakeDates=" + this.getShakeDates() + ", oilMass=" + this.getOilMass() + ", simCrads=" + this.getSimCrads() + ")";
    }
}
