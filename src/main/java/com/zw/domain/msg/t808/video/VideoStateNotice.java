/*
 * Carries a real-time audio/video status report: a channel number and its packet-loss figure, with
 * value-based equals, hashCode and toString over both fields. It is a plain mutable holder:
 * setters replace fields, nothing is validated, and either field may be null.
 */
package com.zw.domain.msg.t808.video;

/**
 *  实时音视频状态通知
 */
public class VideoStateNotice {


    /**
     * 通道号
     */
    private Integer channelNum;

    /**
     * 实时音视频丢包率
     */
    private Integer packetLoss;

    public Integer getChannelNum() {
        return channelNum;
    }

    public Integer getPacketLoss() {
        return packetLoss;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public void setPacketLoss(Integer packetLoss) {
        this.packetLoss = packetLoss;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VideoStateNotice)) return false;
        final VideoStateNotice other = (VideoStateNotice) o;
        // Checks the reverse direction through canEqual, so a subclass can refuse to equal a plain
        // instance.
        if (!other.canEqual((Object) this)) return false;
        final Object this$channelNum = this.getChannelNum();
        final Object other$channelNum = other.getChannelNum();
        if (this$channelNum == null ? other$channelNum != null : !this$channelNum.equals(other$channelNum))
            return false;
        final Object this$packetLoss = this.getPacketLoss();
        final Object other$packetLoss = other.getPacketLoss();
        if (this$packetLoss == null ? other$packetLoss != null : !this$packetLoss.equals(other$packetLoss))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof VideoStateNotice;
    }

    /**
     * Each step multiplies by 59 and then adds the field's hash, or 43 when the field is null. Two
     * nulls give 1*59+43 = 102, then 102*59+43 = 6061. Channel 1 with a null loss gives
     * (59+1)*59+43 = 3583.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $channelNum = this.getChannelNum();
        result = result * PRIME + ($channelNum == null ? 43 : $channelNum.hashCode());
        final Object $packetLoss = this.getPacketLoss();
        result = result * PRIME + ($packetLoss == null ? 43 : $packetLoss.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VideoStateNotice(channelNum=" + this.getChannelNum() + ", packetLoss=" + this.getPacketLoss() + ")";
    }


}
