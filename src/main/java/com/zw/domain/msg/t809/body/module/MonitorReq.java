/*
 * Holds a single monitoring phone number as a main-module message body. Equality, hashing and the
 * text form depend on that number alone, read through its getter.
 */
package com.zw.domain.msg.t809.body.module;

public class MonitorReq extends MainModule {
    private String monitorTel;

    public String getMonitorTel() {
        return monitorTel;
    }

    public void setMonitorTel(String monitorTel) {
        this.monitorTel = monitorTel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MonitorReq)) return false;
        final MonitorReq other = (MonitorReq) o;
        // Lets a subclass that overrides canEqual refuse the match, so equality stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$monitorTel = this.getMonitorTel();
        final Object other$monitorTel = other.getMonitorTel();
        if (this$monitorTel == null ? other$monitorTel != null : !this$monitorTel.equals(other$monitorTel))
            return false;
        // Two instances whose numbers are both null are equal.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MonitorReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $monitorTel = this.getMonitorTel();
        // A null number gives 1 times 59 plus 43, so every instance without a number hashes to
        // 102.
        result = result * PRIME + ($monitorTel == null ? 43 : $monitorTel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MonitorReq(monitorTel=" + this.getMonitorTel() + ")";
    }
}
