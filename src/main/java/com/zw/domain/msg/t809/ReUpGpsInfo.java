/*
 * Collects a vehicle's position records in groups of at most five, next to plate number, plate
 * colour, data type and data length fields. addGpsInfo is the way in: it appends each record's
 * position to the last group or opens a new group. The sum counter tracks how full the last group
 * is, so sum and gpsInfoList must move together.
 */
package com.zw.domain.msg.t809;

import com.zw.domain.msg.t809.body.module.ReGpsInfo;
import com.zw.domain.msg.t809.body.module.T809GpsInfo;
import com.zw.domain.msg.t809.body.module.VehicleGps;

import java.util.ArrayList;
import java.util.List;

public class ReUpGpsInfo {


    /**
     *  车辆号牌
     */
    private String vehicleNo;

    /**
     *  车牌颜色
     */
    private Integer vehicleColor;

    /**
     *  业务数据类型
     */
    private Integer dataType;

    /**
     * 后续数据长度
     */
    private Integer dataLength;

    /**
     * 当前分组内的位置数量
     */
    private Integer sum = 0;

    /**
     * 位置信息分组列表
     */
    private List<ReGpsInfo> gpsInfoList;

    public Integer getSum() {
        return sum;
    }

    /**
     * Overwrites the fill counter without touching gpsInfoList. addGpsInfo expects 0 or 5 when it
     * should open a group, and 1–4 only when a last group exists. A null value fails when
     * addGpsInfo unboxes it.
     */
    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public List<ReGpsInfo> getGpsInfoList() {
        return gpsInfoList;
    }

    /**
     * Replacing the groups leaves sum unchanged. Set sum to match the fill level of the new last
     * group, or to 0 so the next add starts a fresh group.
     */
    public void setGpsInfoList(List<ReGpsInfo> gpsInfoList) {
        this.gpsInfoList = gpsInfoList;
    }

    // 添加位置信息，每 5 条位置为一组
    public synchronized void addGpsInfo(T809GpsInfo gpsInfo){
        // The list is created on the first add, so getGpsInfoList returns null until then.
        if(gpsInfoList==null){
            this.gpsInfoList = new ArrayList<ReGpsInfo>();
        }
        // A sum of 1–4 means the last group still has room. A sum of 0 (no group yet) or 5 (last
        // group full) falls to the else branch.
        if(sum!=5 && sum !=0){
            ReGpsInfo info = this.gpsInfoList.get(this.gpsInfoList.size()-1);

            List<VehicleGps> list = info.getGpsList();
            list.add(gpsInfo.getGps());
            info.setGpsList(list);
        }else{
            // Resetting here turns a full count of 5 back to 0 before the increment below. For
            // example, the sixth record opens group two and leaves sum at 1.
            sum = 0;
            ReGpsInfo info = new ReGpsInfo();
            List<VehicleGps> list = new ArrayList<>();
            list.add(gpsInfo.getGps());
            info.setGpsList(list);
            this.gpsInfoList.add(info);
        }
        // Incremented in both branches, so sum matches the size of the last group as long as only
        // this method changes them.
        sum++;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Integer getVehicleColor() {
        return vehicleColor;
    }

    public Integer getDataType() {
        return dataType;
    }

    public Integer getDataLength() {
        return dataLength;
    }



    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleColor(Integer vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * Compares all six fields, including sum and the groups. The group lists are compared with
     * List.equals, so group order matters.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReUpGpsInfo)) return false;
        final ReUpGpsInfo other = (ReUpGpsInfo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$vehicleNo = this.getVehicleNo();
        final Object other$vehicleNo = other.getVehicleNo();
        if (this$vehicleNo == null ? other$vehicleNo != null : !this$vehicleNo.equals(other$vehicleNo)) return false;
        final Object this$vehicleColor = this.getVehicleColor();
        final Object other$vehicleColor = other.getVehicleColor();
        if (this$vehicleColor == null ? other$vehicleColor != null : !this$vehicleColor.equals(other$vehicleColor))
            return false;
        final Object this$dataType = this.getDataType();
        final Object other$dataType = other.getDataType();
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
        final Object this$dataLength = this.getDataLength();
        final Object other$dataLength = other.getDataLength();
        if (this$dataLength == null ? other$dataLength != null : !this$dataLength.equals(other$dataLength))
            return false;
        final Object this$sum = this.getSum();
        final Object other$sum = other.getSum();
        if (this$sum == null ? other$sum != null : !this$sum.equals(other$sum)) return false;
        final Object this$gpsInfoList = this.getGpsInfoList();
        final Object other$gpsInfoList = other.getGpsInfoList();
        if (this$gpsInfoList == null ? other$gpsInfoList != null : !this$gpsInfoList.equals(other$gpsInfoList))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ReUpGpsInfo;
    }

    /**
     * Every addGpsInfo call changes sum and the groups, and so the hash. Do not add records to an
     * instance while it is held in a hash-based set or used as a map key.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $vehicleNo = this.getVehicleNo();
        result = result * PRIME + ($vehicleNo == null ? 43 : $vehicleNo.hashCode());
        final Object $vehicleColor = this.getVehicleColor();
        result = result * PRIME + ($vehicleColor == null ? 43 : $vehicleColor.hashCode());
        final Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        final Object $dataLength = this.getDataLength();
        result = result * PRIME + ($dataLength == null ? 43 : $dataLength.hashCode());
        final Object $sum = this.getSum();
        result = result * PRIME + ($sum == null ? 43 : $sum.hashCode());
        final Object $gpsInfoList = this.getGpsInfoList();
        result = result * PRIME + ($gpsInfoList == null ? 43 : $gpsInfoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReUpGpsInfo(vehicleNo=" + this.getVehicleNo() + ", vehicleColor=" + this.getVehicleColor() + ", dataType=" + this.getDataType() + ", dataLength=" + this.getDataLength() + ", sum=" + this.getSum() + ", gpsInfoList=" + this.getGpsInfoList() + ")";
    }
}
