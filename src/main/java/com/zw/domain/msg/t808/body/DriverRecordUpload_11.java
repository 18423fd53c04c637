/*
 * Extends DriverRecordUpload with a data-block length and a subLen value. Its own equals, hashCode
 * and toString look only at these two fields; the inherited CW and driverRecord take no part in
 * them.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;

@Data
public class DriverRecordUpload_11 extends DriverRecordUpload {

    // 数据块长度
    private Integer dataLen;

    // 属性

    public Integer getDataLen() {
        return dataLen;
    }


    public void setDataLen(Integer dataLen) {
        this.dataLen = dataLen;
    }

    /**
     * The printed form shows only dataLen and subLen, not the command word or the record.
     */
    @Override
    public String toString() {
        return "DriverRecordUpload_11(dataLen=" + this.getDataLen() + ", subLen=" + this.getSubLen() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverRecordUpload_11)) return false;
        final DriverRecordUpload_11 other = (DriverRecordUpload_11) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$dataLen = this.getDataLen();
        final Object other$dataLen = other.getDataLen();
        if (this$dataLen == null ? other$dataLen != null : !this$dataLen.equals(other$dataLen)) return false;
        final Object this$subLen = this.getSubLen();
        final Object other$subLen = other.getSubLen();
        if (this$subLen == null ? other$subLen != null : !this$subLen.equals(other$subLen)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof DriverRecordUpload_11;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dataLen = this.getDataLen();
        result = result * PRIME + ($dataLen == null ? 43 : $dataLen.hashCode());
        final Object $subLen = this.getSubLen();
        result = result * PRIME + ($subLen == null ? 43 : $subLen.hashCode());
        return result;
    }

    public Integer getSubLen() {
        return subLen;
    }

    /**
     * Declared after the accessors that use it; the position of a field in the source does not
     * affect its use in Java.
     */
    private Integer subLen;

    public void setSubLen(Integer subLen) {
        this.subLen = subLen;
    }


}
