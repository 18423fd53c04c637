/*
 * Holds one driving-record data block as a plain mutable bean: tag, CW, len, keep, an untyped
 * payload and a check code. It has no T808MsgBody marker. DriverRecordUpload carries it, and that
 * class's equality and hash build on this one's.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;

@Data
public class DriverRecord {

    // 数据标识
    private Integer tag;
    private Integer CW;
    private Integer len;
    /**
     * Starts at 0 rather than null, so a newly built record compares and hashes with keep = 0
     * unless setKeep replaces it.
     */
    private Integer keep = 0;

    // 数据
    private Object data;

    // 校验码
    private Integer checkCode;

    public Integer getTag() {
        return tag;
    }

    public Integer getCW() {
        return CW;
    }

    public Integer getLen() {
        return len;
    }

    public Integer getKeep() {
        return keep;
    }

    public Object getData() {
        return data;
    }

    public Integer getCheckCode() {
        return checkCode;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setCW(Integer CW) {
        this.CW = CW;
    }

    public void setLen(Integer len) {
        this.len = len;
    }

    public void setKeep(Integer keep) {
        this.keep = keep;
    }

    /**
     * Any value fits because data is typed Object. equals and hashCode call the value's own
     * methods, so an array payload matches only the same array instance, and toString prints it as
     * a type-and-hash token.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setCheckCode(Integer checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DriverRecord)) return false;
        final DriverRecord other = (DriverRecord) o;
        if (!other.canEqual(this)) return false;
        final Object this$tag = this.getTag();
        final Object other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) return false;
        final Object this$CW = this.getCW();
        final Object other$CW = other.getCW();
        if (this$CW == null ? other$CW != null : !this$CW.equals(other$CW)) return false;
        final Object this$len = this.getLen();
        final Object other$len = other.getLen();
        if (this$len == null ? other$len != null : !this$len.equals(other$len)) return false;
        final Object this$keep = this.getKeep();
        final Object other$keep = other.getKeep();
        if (this$keep == null ? other$keep != null : !this$keep.equals(other$keep)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$checkCode = this.getCheckCode();
        final Object other$checkCode = other.getCheckCode();
        if (this$checkCode == null ? other$checkCode != null : !this$checkCode.equals(other$checkCode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DriverRecord;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tag = this.getTag();
        result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
        final Object $CW = this.getCW();
        result = result * PRIME + ($CW == null ? 43 : $CW.hashCode());
        final Object $len = this.getLen();
        result = result * PRIME + ($len == null ? 43 : $len.hashCode());
        final Object $keep = this.getKeep();
        result = result * PRIME + ($keep == null ? 43 : $keep.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $checkCode = this.getCheckCode();
        result = result * PRIME + ($checkCode == null ? 43 : $checkCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DriverRecord(tag=" + this.getTag() + ", CW=" + this.getCW() + ", len=" + this.getLen() + ", keep=" + this.getKeep() + ", data=" + this.getData() + ", checkCode=" + this.getCheckCode() + ")";
    }
}
