/*
 * Holds one T808 message body that describes audio/video resources: a serial number, a total count
 * of matching resources and the list of entries itself. Fields are set one by one through setters
 * and read back through getters. equals, hashCode and toString all cover the same three fields,
 * and two nulls count as equal.
 */
package com.zw.domain.msg.t808.video;

import com.zw.domain.msg.t808.T808MsgBody;

import java.util.List;

/**
 *  视频资源列表
 */
public class VideoResourcesList implements T808MsgBody {

    /**
     * 根据流水号定位源音视频资源列表的位置
     */
    private Integer msgSn;

    /**
     * 满足条件的音视频资源总数
     */
    private Long resourceCount;

    /**
     * 源音视频资源列表
     */
    private List<VideoResources> resourcesList;

    public Integer getMsgSn() {
        return msgSn;
    }

    public Long getResourceCount() {
        return resourceCount;
    }

    public List<VideoResources> getResourcesList() {
        return resourcesList;
    }

    public void setMsgSn(Integer msgSn) {
        this.msgSn = msgSn;
    }

    public void setResourceCount(Long resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setResourcesList(List<VideoResources> resourcesList) {
        this.resourcesList = resourcesList;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. The list is
     * compared with List.equals, so the same entries in a different order do not match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VideoResourcesList)) return false;
        final VideoResourcesList other = (VideoResourcesList) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$msgSn = this.getMsgSn();
        final Object other$msgSn = other.getMsgSn();
        if (this$msgSn == null ? other$msgSn != null : !this$msgSn.equals(other$msgSn)) return false;
        final Object this$resourceCount = this.getResourceCount();
        final Object other$resourceCount = other.getResourceCount();
        if (this$resourceCount == null ? other$resourceCount != null : !this$resourceCount.equals(other$resourceCount))
            return false;
        final Object this$resourcesList = this.getResourcesList();
        final Object other$resourcesList = other.getResourcesList();
        if (this$resourcesList == null ? other$resourcesList != null : !this$resourcesList.equals(other$resourcesList))
            return false;
        return true;
    }

    /**
     * equals asks the other object's canEqual, so a subclass that overrides this to reject the
     * base type keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VideoResourcesList;
    }

    /**
     * Folds each field into the result with multiplier 59, using 43 for a null field. With all
     * three fields null the result runs 1 → 102 → 6061 → 357642. Changing a field through a setter
     * changes the hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $msgSn = this.getMsgSn();
        result = result * PRIME + ($msgSn == null ? 43 : $msgSn.hashCode());
        final Object $resourceCount = this.getResourceCount();
        result = result * PRIME + ($resourceCount == null ? 43 : $resourceCount.hashCode());
        final Object $resourcesList = this.getResourcesList();
        result = result * PRIME + ($resourcesList == null ? 43 : $resourcesList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VideoResourcesList(msgSn=" + this.getMsgSn() + ", resourceCount=" + this.getResourceCount() + ", resourcesList=" + this.getResourcesList() + ")";
    }
}
