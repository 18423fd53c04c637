/*
 * Holds a rectangle-area setting command body: a one-byte set mode, the total area count, the
 * count of areas in this package, and the area entries as a JSON array. The constructor zeroes the
 * three counts and leaves the entry array null; setters then fill them without checks, and equals,
 * hashCode and toString read all four fields in the same order.
 */
package com.zw.domain.msg.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;

/**
 * 设置矩形区域:0x8602>>>基类T808MsgBody
 */
public class SetRectangleArea_11 implements T808MsgBody {
    //设置属性 byte
    //0:更新区域 1：追加区域 2：修改区域
    private Integer setParam;

    //区域总数 byte
    private Integer areaSum;

    //包中区域个数 byte
    private Integer packageAreaCount;

    //AreaParams(根据一字节属性而定 长度区分)
    private JSONArray areaParams;

    /**
     * Counts start at 0 rather than null, so their getters can be unboxed without a null check
     * even before they are set.
     */
    public SetRectangleArea_11() {
        this.setParam = 0;
        this.areaSum = 0;
        this.packageAreaCount = 0;
        this.areaParams = null;
    }

    public Integer getSetParam() {
        return setParam;
    }

    public Integer getAreaSum() {
        return areaSum;
    }

    public Integer getPackageAreaCount() {
        return packageAreaCount;
    }

    public JSONArray getAreaParams() {
        return areaParams;
    }

    public void setSetParam(Integer setParam) {
        this.setParam = setParam;
    }

    public void setAreaSum(Integer areaSum) {
        this.areaSum = areaSum;
    }

    /**
     * The package count is stored as given and is not compared with areaSum or with the size of
     * areaParams.
     */
    public void setPackageAreaCount(Integer packageAreaCount) {
        this.packageAreaCount = packageAreaCount;
    }

    /**
     * The array is kept by reference; entries added to it afterwards appear in this body and
     * change its hash.
     */
    public void setAreaParams(JSONArray areaParams) {
        this.areaParams = areaParams;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetRectangleArea_11)) return false;
        final SetRectangleArea_11 other = (SetRectangleArea_11) o;
        // Checking canEqual on the other object keeps a subclass that overrides canEqual from
        // matching a base instance one way only.
        if (!other.canEqual((Object) this)) return false;
        final Object this$setParam = this.getSetParam();
        final Object other$setParam = other.getSetParam();
        if (this$setParam == null ? other$setParam != null : !this$setParam.equals(other$setParam)) return false;
        final Object this$areaSum = this.getAreaSum();
        final Object other$areaSum = other.getAreaSum();
        if (this$areaSum == null ? other$areaSum != null : !this$areaSum.equals(other$areaSum)) return false;
        final Object this$packageAreaCount = this.getPackageAreaCount();
        final Object other$packageAreaCount = other.getPackageAreaCount();
        if (this$packageAreaCount == null ? other$packageAreaCount != null : !this$packageAreaCount.equals(other$packageAreaCount))
            return false;
        final Object this$areaParams = this.getAreaParams();
        final Object other$areaParams = other.getAreaParams();
        if (this$areaParams == null ? other$areaParams != null : !this$areaParams.equals(other$areaParams))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SetRectangleArea_11;
    }

    @Override
    public int hashCode() {
        // For a freshly built body the three zero counts each add 0 and the null array adds 43:
        // ((1*59*59)*59)*59 + 43 = 12117361 + 43 = 12117404.
        final int PRIME = 59;
        int result = 1;
        final Object $setParam = this.getSetParam();
        result = result * PRIME + ($setParam == null ? 43 : $setParam.hashCode());
        final Object $areaSum = this.getAreaSum();
        result = result * PRIME + ($areaSum == null ? 43 : $areaSum.hashCode());
        final Object $packageAreaCount = this.getPackageAreaCount();
        result = result * PRIME + ($packageAreaCount == null ? 43 : $packageAreaCount.hashCode());
        final Object $areaParams = this.getAreaParams();
        result = result * PRIME + ($areaParams == null ? 43 : $areaParams.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SetRectangleArea_11(setParam=" + this.getSetParam() + ", areaSum=" + this.getAreaSum() + ", packageAreaCount=" + this.getPackageAreaCount() + ", areaParams=" + this.getAreaParams() + ")";
    }
}
