/*
 * Carries a single event ID as a T808MsgBody bean; equality, hash and text are built from that one
 * field.
 */
package com.zw.domain.msg.t808.body;

import com.zw.domain.msg.t808.T808MsgBody;
import lombok.Data;

@Data
public class EReport implements T808MsgBody {

    // 事件ID
    private Integer eventID;

    public Integer getEventID() {
        return this.eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EReport)) return false;
        final EReport other = (EReport) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$eventID = this.getEventID();
        final Object other$eventID = other.getEventID();
        if (this$eventID == null ? other$eventID != null : !this$eventID.equals(other$eventID)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof EReport;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $eventID = this.getEventID();
        result = result * PRIME + ($eventID == null ? 43 : $eventID.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "EReport(eventID=" + this.getEventID() + ")";
    }
}
