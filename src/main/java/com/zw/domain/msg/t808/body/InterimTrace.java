/*
 * Holds an interval and a validity value as a T808MsgBody bean. Neither is range-checked, so zero,
 * negative or null values pass through as given. Equality, hash and text use both fields.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class InterimTrace implements T808MsgBody {

    private Integer interval;

    private Integer validity;

    // 属性

    public Integer getInterval() {
        return this.interval;
    }

    public Integer getValidity() {
        return this.validity;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof InterimTrace)) return false;
        final InterimTrace other = (InterimTrace) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$interval = this.getInterval();
        final Object other$interval = other.getInterval();
        if (this$interval == null ? other$interval != null : !this$interval.equals(other$interval)) return false;
        final Object this$validity = this.getValidity();
        final Object other$validity = other.getValidity();
        if (this$validity == null ? other$validity != null : !this$validity.equals(other$validity)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof InterimTrace;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $interval = this.getInterval();
        result = result * PRIME + ($interval == null ? 43 : $interval.hashCode());
        final Object $validity = this.getValidity();
        result = result * PRIME + ($validity == null ? 43 : $validity.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "InterimTrace(interval=" + this.getInterval() + ", validity=" + this.getValidity() + ")";
    }


}
