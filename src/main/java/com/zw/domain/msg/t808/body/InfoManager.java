/*
 * Holds an info type and a flag as a T808MsgBody bean. Both are boxed Integers that stay null
 * until set. Equality, hash and text use the two fields.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class InfoManager implements T808MsgBody {

    private Integer infoType;

    private Integer flag;

    // 属性

    public Integer getInfoType() {
        return infoType;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setInfoType(final Integer infoType) {
        this.infoType = infoType;
    }

    public void setFlag(final Integer flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof InfoManager)) return false;
        final InfoManager other = (InfoManager) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$infoType = this.getInfoType();
        final Object other$infoType = other.getInfoType();
        if (this$infoType == null ? other$infoType != null : !this$infoType.equals(other$infoType)) return false;
        final Object this$flag = this.getFlag();
        final Object other$flag = other.getFlag();
        if (this$flag == null ? other$flag != null : !this$flag.equals(other$flag)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof InfoManager;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $infoType = this.getInfoType();
        result = result * PRIME + ($infoType == null ? 43 : $infoType.hashCode());
        final Object $flag = this.getFlag();
        result = result * PRIME + ($flag == null ? 43 : $flag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "InfoManager(infoType=" + this.getInfoType() + ", flag=" + this.getFlag() + ")";
    }
}
