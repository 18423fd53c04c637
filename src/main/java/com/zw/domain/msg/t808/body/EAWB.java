/*
 * Holds a length and a raw byte payload as a T808MsgBody bean. len is a Long and is not checked
 * against data.length. Equality, hash and text treat the payload by content.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class EAWB implements T808MsgBody {

    // 有效数据长度
    private Long len;

    // 有效数据
    private byte[] data;

    public Long getLen() {
        return this.len;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setLen(Long len) {
        this.len = len;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EAWB)) return false;
        final EAWB other = (EAWB) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$len = this.getLen();
        final Object other$len = other.getLen();
        if (this$len == null ? other$len != null : !this$len.equals(other$len)) return false;
        if (!java.util.Arrays.equals(this.getData(), other.getData())) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof EAWB;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $len = this.getLen();
        result = result * PRIME + ($len == null ? 43 : $len.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getData());
        return result;
    }

    @Override
    public String toString() {
        return "EAWB(len=" + this.getLen() + ", data=" + java.util.Arrays.toString(this.getData()) + ")";
    }
}
