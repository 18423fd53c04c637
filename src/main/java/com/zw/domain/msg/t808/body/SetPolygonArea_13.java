/*
 * Holds a polygon-area setting command body with a two-byte attribute word: area id, attribute
 * flags, vertex count, start and end times as strings, a speed limit with overspeed duration, and
 * the vertex items as a JSON array. Construction fills the scalars with zero or empty strings and
 * leaves the items null; callers then set fields one by one with no validation. equals, hashCode
 * and toString read all eight fields in declaration order through the getters.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

/**
 * 设置多边形区域:0x8604>>>基类T808MsgBody
 * 多边形区域（两字节设置属性）
 */
public class SetPolygonArea_13 implements T808MsgBody {
    //区域 ID byte[4]
    private Integer areaID;

    //区域属性 WORD
    //bit0:根据时间 0：由日期和时段参数确定是否报警 1：只有日期在起始时间之前或者结束时间后判断为报警
    //bit1:限速
    //bit2:进区域是否需要记录GNSS数据
    //bit3:出区域是否需要记录GNSS数据
    //bit4:进区域关闭通信模块
    //bit5:出区域关闭通信模块
    //bit6:进区域关闭车辆油路 0：没关闭 1：关闭
    //bit7:出区域关闭车辆油路
    //bit8:进区域关闭车辆电路
    //bit9:出区域关闭车辆电路
    //bit10:进区域报警给驾驶员
    //bit11:出区域报警给驾驶员
    //bit12:超速报警给平台 0：不报警 1：报警
    //bit13:进区域报警给平台
    //bit14:出区域报警给平台
    //备注：进入指定区域且进区域需发送定位信息时，当前定位信息处需为进区域后的定位信息；
    //      离开指定区域且出区域需发送定位信息时，当前定位信息处需为离开前的定位信息。
    private Integer areaParam;

    //顶点项数 WORD
    private Integer topSum;

    //开始时间 BCD[6]
    private String startTime;

    //结束时间 BCD[6]
    private String endTime;

    //最高速度 WORD
    private Integer maxSpeed;

    //超速持续时间 BYTE
    private Integer overspeedTime;

    //TopItem >>>topSum个；
    private JSONArray topItems;

    /**
     * Defaults give every scalar a value, so an unfilled body never returns null from its Integer
     * getters and unboxing them cannot throw; topItems is the one field left null.
     */
    public SetPolygonArea_13() {
        this.areaID = 0;
        this.areaParam = 0;
        this.topSum = 0;
        this.startTime = "";
        this.endTime = "";
        this.maxSpeed = 0;
        this.overspeedTime = 0;
        this.topItems = null;
    }

    public Integer getAreaID() {
        return areaID;
    }

    public Integer getAreaParam() {
        return areaParam;
    }

    public Integer getTopSum() {
        return topSum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public Integer getOverspeedTime() {
        return overspeedTime;
    }

    public JSONArray getTopItems() {
        return topItems;
    }

    public void setAreaID(Integer areaID) {
        this.areaID = areaID;
    }

    /**
     * The attribute word is held as one Integer with no masking; a value such as 3 sets both bit0
     * and bit1 as the field comment lists them.
     */
    public void setAreaParam(Integer areaParam) {
        this.areaParam = areaParam;
    }

    /**
     * topSum is a separate value from topItems and is never derived from the array length, so the
     * two can disagree if only one is set.
     */
    public void setTopSum(Integer topSum) {
        this.topSum = topSum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setOverspeedTime(Integer overspeedTime) {
        this.overspeedTime = overspeedTime;
    }

    /**
     * Stores the given array itself; edits made through the caller's reference also change this
     * body's equality and hash.
     */
    public void setTopItems(JSONArray topItems) {
        this.topItems = topItems;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetPolygonArea_13)) return false;
        final SetPolygonArea_13 other = (SetPolygonArea_13) o;
        // Deferring to the other object's canEqual keeps equality symmetric when a subclass
        // overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$areaID = this.getAreaID();
        final Object other$areaID = other.getAreaID();
        if (this$areaID == null ? other$areaID != null : !this$areaID.equals(other$areaID)) return false;
        final Object this$areaParam = this.getAreaParam();
        final Object other$areaParam = other.getAreaParam();
        if (this$areaParam == null ? other$areaParam != null : !this$areaParam.equals(other$areaParam)) return false;
        final Object this$topSum = this.getTopSum();
        final Object other$topSum = other.getTopSum();
        if (this$topSum == null ? other$topSum != null : !this$topSum.equals(other$topSum)) return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        // Start and end times are compared as exact strings, so differently formatted texts of the
        // same moment do not match.
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$maxSpeed = this.getMaxSpeed();
        final Object other$maxSpeed = other.getMaxSpeed();
        if (this$maxSpeed == null ? other$maxSpeed != null : !this$maxSpeed.equals(other$maxSpeed)) return false;
        final Object this$overspeedTime = this.getOverspeedTime();
        final Object other$overspeedTime = other.getOverspeedTime();
        if (this$overspeedTime == null ? other$overspeedTime != null : !this$overspeedTime.equals(other$overspeedTime))
            return false;
        final Object this$topItems = this.getTopItems();
        final Object other$topItems = other.getTopItems();
        if (this$topItems == null ? other$topItems != null : !this$topItems.equals(other$topItems)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SetPolygonArea_13;
    }

    /**
     * Mirrors equals: every field that decides equality also feeds the hash as result*59 plus its
     * hash, so equal bodies always share a hash code; a null field adds 43 in its place.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $areaID = this.getAreaID();
        result = result * PRIME + ($areaID == null ? 43 : $areaID.hashCode());
        final Object $areaParam = this.getAreaParam();
        result = result * PRIME + ($areaParam == null ? 43 : $areaParam.hashCode());
        final Object $topSum = this.getTopSum();
        result = result * PRIME + ($topSum == null ? 43 : $topSum.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $maxSpeed = this.getMaxSpeed();
        result = result * PRIME + ($maxSpeed == null ? 43 : $maxSpeed.hashCode());
        final Object $overspeedTime = this.getOverspeedTime();
        result = result * PRIME + ($overspeedTime == null ? 43 : $overspeedTime.hashCode());
        final Object $topItems = this.getTopItems();
        // After default construction topItems is null here, contributing 43 as the last term.
        result = result * PRIME + ($topItems == null ? 43 : $topItems.hashCode());
        return result;
    }

    /**
     * The text lists fields in the same order as equals; a null item array prints as null.
     */
    @Override
    public String toString() {
        return "SetPolygonArea_13(areaID=" + this.getAreaID() + ", areaParam=" + this.getAreaParam() + ", topSum=" + this.getTopSum() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", maxSpeed=" + this.getMaxSpeed() + ", overspeedTime=" + this.getOverspeedTime() + ", topItems=" + this.getTopItems() + ")";
    }
}
