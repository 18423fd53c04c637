/*
 * Holds the body of an alarm supervision request: alarm source, type and time, a supervision id,
 * end time and level, and the supervisor's name, phone and email. Callers fill it through the
 * setters and read it back through the getters. The class declares its own equals, canEqual,
 * hashCode and toString. Lombok does not generate a method the class already declares, so these
 * hand-written versions are the ones in use. Each of them works over these nine fields and leaves
 * out anything inherited from MainModule.
 */
package com.zw.domain.msg.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description：上传报警督办请求信息 消息体:
 *                   BYTE           报警信息来源
 *                   BYTE           报警类型
 *                   DWORD          报警时间
 *                   DWORD          报警督办标识号
 *                   DWORD          督办结束时间
 *                   BYTE           督办级别
 *                   STRING[16]     督办人
 *                   STRING[20]     督办人联系电话
 *                   STRING[50]     督办人联系邮箱
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class SupervisionReq extends MainModule {
    //报警信息来源
    private Integer warnSrc;
    //报警类型
    private Integer warnType;
    //报警时间
    private Long warnTime;
    //报警督办标识号
    private Integer supervisionId;
    //督办结束时间
    private Long supervisionEndTime;
    //督办级别
    private Integer supervisionLevel;
    // 督办人
    private String supervisor;
    //  督办人联系电话
    private String supervisionTel;
    // 督办人联系邮箱
    private String supervisionEmal;

    public Integer getWarnSrc() {
        return warnSrc;
    }

    public Integer getWarnType() {
        return warnType;
    }

    /**
     * Long holds the whole unsigned 32-bit range the header gives for time values, 0 to
     * 4294967295, which an Integer could not.
     */
    public Long getWarnTime() {
        return warnTime;
    }

    public Integer getSupervisionId() {
        return supervisionId;
    }

    public Long getSupervisionEndTime() {
        return supervisionEndTime;
    }

    public Integer getSupervisionLevel() {
        return supervisionLevel;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public String getSupervisionTel() {
        return supervisionTel;
    }

    public String getSupervisionEmal() {
        return supervisionEmal;
    }

    /**
     * Each setter stores the value as given, null included, with no range check and no length
     * check against the fixed string widths listed in the header.
     */
    public void setWarnSrc(Integer warnSrc) {
        this.warnSrc = warnSrc;
    }

    public void setWarnType(Integer warnType) {
        this.warnType = warnType;
    }

    public void setWarnTime(Long warnTime) {
        this.warnTime = warnTime;
    }

    public void setSupervisionId(Integer supervisionId) {
        this.supervisionId = supervisionId;
    }

    public void setSupervisionEndTime(Long supervisionEndTime) {
        this.supervisionEndTime = supervisionEndTime;
    }

    public void setSupervisionLevel(Integer supervisionLevel) {
        this.supervisionLevel = supervisionLevel;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public void setSupervisionTel(String supervisionTel) {
        this.supervisionTel = supervisionTel;
    }

    public void setSupervisionEmal(String supervisionEmal) {
        this.supervisionEmal = supervisionEmal;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns early. The instanceof test also turns away null, since null
        // is never an instance.
        if (o == this) return true;
        if (!(o instanceof SupervisionReq)) return false;
        SupervisionReq other = (SupervisionReq) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain SupervisionReq and keep equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$warnSrc = getWarnSrc();
        Object other$warnSrc = other.getWarnSrc();
        // Null-safe comparison: two nulls count as equal, and a null against a value does not.
        // Every following field uses the same pattern.
        if (this$warnSrc == null ? other$warnSrc != null : !this$warnSrc.equals(other$warnSrc)) return false;
        Object this$warnType = getWarnType();
        Object other$warnType = other.getWarnType();
        if (this$warnType == null ? other$warnType != null : !this$warnType.equals(other$warnType)) return false;
        Object this$warnTime = getWarnTime();
        Object other$warnTime = other.getWarnTime();
        if (this$warnTime == null ? other$warnTime != null : !this$warnTime.equals(other$warnTime)) return false;
        Object this$supervisionId = getSupervisionId();
        Object other$supervisionId = other.getSupervisionId();
        if (this$supervisionId == null ? other$supervisionId != null : !this$supervisionId.equals(other$supervisionId))
            return false;
        Object this$supervisionEndTime = getSupervisionEndTime();
        Object other$supervisionEndTime = other.getSupervisionEndTime();
        if (this$supervisionEndTime == null ? other$supervisionEndTime != null : !this$supervisionEndTime.equals(other$supervisionEndTime))
            return false;
        Object this$supervisionLevel = getSupervisionLevel();
        Object other$supervisionLevel = other.getSupervisionLevel();
        if (this$supervisionLevel == null ? other$supervisionLevel != null : !this$supervisionLevel.equals(other$supervisionLevel))
            return false;
        Object this$supervisor = getSupervisor();
        Object other$supervisor = other.getSupervisor();
        if (this$supervisor == null ? other$supervisor != null : !this$supervisor.equals(other$supervisor))
            return false;
        Object this$supervisionTel = getSupervisionTel();
        Object other$supervisionTel = other.getSupervisionTel();
        if (this$supervisionTel == null ? other$supervisionTel != null : !this$supervisionTel.equals(other$supervisionTel))
            return false;
        Object this$supervisionEmal = getSupervisionEmal();
        Object other$supervisionEmal = other.getSupervisionEmal();
        if (this$supervisionEmal == null ? other$supervisionEmal != null : !this$supervisionEmal.equals(other$supervisionEmal))
            return false;
        // All nine fields matched, and no super.equals call is made, so inherited state plays no
        // part.
        return true;
    }

    /**
     * Part of the symmetric check in equals; a subclass should override this if it adds fields of
     * its own.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SupervisionReq;
    }

    /**
     * Mixes the same nine fields equals compares, so equal objects always give equal hashes. Int
     * arithmetic wraps silently on overflow. Example: with warnSrc = 1 and warnType null, result
     * goes 1, then 1*59+1 = 60, then 60*59+43 = 3583.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $warnSrc = getWarnSrc();
        // 43 stands in for a null field so that nulls still change the hash.
        result = result * PRIME + (($warnSrc == null) ? 43 : $warnSrc.hashCode());
        Object $warnType = getWarnType();
        result = result * PRIME + (($warnType == null) ? 43 : $warnType.hashCode());
        Object $warnTime = getWarnTime();
        // Long.hashCode folds the 64-bit value into an int as (int)(value ^ (value >>> 32)).
        result = result * PRIME + (($warnTime == null) ? 43 : $warnTime.hashCode());
        Object $supervisionId = getSupervisionId();
        result = result * PRIME + (($supervisionId == null) ? 43 : $supervisionId.hashCode());
        Object $supervisionEndTime = getSupervisionEndTime();
        result = result * PRIME + (($supervisionEndTime == null) ? 43 : $supervisionEndTime.hashCode());
        Object $supervisionLevel = getSupervisionLevel();
        result = result * PRIME + (($supervisionLevel == null) ? 43 : $supervisionLevel.hashCode());
        Object $supervisor = getSupervisor();
        result = result * PRIME + (($supervisor == null) ? 43 : $supervisor.hashCode());
        Object $supervisionTel = getSupervisionTel();
        result = result * PRIME + (($supervisionTel == null) ? 43 : $supervisionTel.hashCode());
        Object $supervisionEmal = getSupervisionEmal();
        result = result * PRIME + (($supervisionEmal == null) ? 43 : $supervisionEmal.hashCode());
        return result;
    }

    public String toString() {
        // Builds the text from the getters, so a null field prints as "null". Inherited fields are
        // not shown.
        return "SupervisionReq(warnSrc=" + getWarnSrc() + ", warnType=" + getWarnType() + ", warnTime=" + getWarnTime() + ", supervisionId=" + getSupervisionId() + ", supervisionEndTime=" + getSupervisionEndTime() + ", supervisionLevel=" + getSupervisionLevel() + ", supervisor=" + getSupervisor() + ", supervisionTel=" + getSupervisionTel() + ", supervisionEmal=" + getSupervisionEmal() + ")";
    }
}
