/*
 * Holds one cell-network measurement: a time string, the codes MCC, MNC, LAC and CI, signal
 * strength RSSI, and further radio readings, all as nullable Integers. It is a plain bean with no
 * T808MsgBody marker. It declares no equals, hashCode or toString, so Lombok's @Data generates
 * them from all seventeen fields.
 */
package com.zw.domain.msg.t808.body;

import lombok.Data;

@Data
public class LBSMsg {

    // 时间
    private String time;

    // MCC 移动设备国家代码（MCC）
    private Integer MCC;

    // MNC 移动设备网络代码（MNC）
    private Integer MNC;

    // LAC
    private Integer LAC;

    // CI
    private Integer CI;

    // RSSI 接收信号的强度
    private Integer RSSI;

    // channelNum
    private Integer channelNum;

    // stationNum
    private Integer stationNum;

    // C1
    private Integer c1;

    // C2
    private Integer c2;

    // power
    private Integer power;

    // minLevel
    private Integer minLevel;

    // dbm
    private Integer dbm;

    // rxqfull
    private Integer rxqfull;

    // tch
    private Integer tch;

    // ta
    private Integer ta;

    // rxqsub
    private Integer rxqsub;

    /**
     * time is kept as the string it was given; nothing here parses or checks its format.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getMCC() {
        return MCC;
    }

    public void setMCC(Integer MCC) {
        this.MCC = MCC;
    }

    public Integer getMNC() {
        return MNC;
    }

    public void setMNC(Integer MNC) {
        this.MNC = MNC;
    }

    public Integer getLAC() {
        return LAC;
    }

    public void setLAC(Integer LAC) {
        this.LAC = LAC;
    }

    public Integer getCI() {
        return CI;
    }

    public void setCI(Integer CI) {
        this.CI = CI;
    }

    public Integer getRSSI() {
        return RSSI;
    }

    public void setRSSI(Integer RSSI) {
        this.RSSI = RSSI;
    }

    public Integer getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public Integer getStationNum() {
        return stationNum;
    }

    public void setStationNum(Integer stationNum) {
        this.stationNum = stationNum;
    }

    /**
     * c1 and c2 are lower-case fields, so their accessors are getC1 and getC2, while the
     * upper-case fields above keep their spelling in getMCC, getLAC and the rest.
     */
    public Integer getC1() {
        return c1;
    }

    public void setC1(Integer c1) {
        this.c1 = c1;
    }

    public Integer getC2() {
        return c2;
    }

    public void setC2(Integer c2) {
        this.c2 = c2;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(Integer minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * dbm, like the other readings, is stored exactly as given, with no range or unit check.
     */
    public Integer getDbm() {
        return dbm;
    }

    public void setDbm(Integer dbm) {
        this.dbm = dbm;
    }

    public Integer getRxqfull() {
        return rxqfull;
    }

    public void setRxqfull(Integer rxqfull) {
        this.rxqfull = rxqfull;
    }

    public Integer getTch() {
        return tch;
    }

    public void setTch(Integer tch) {
        this.tch = tch;
    }

    public Integer getTa() {
        return ta;
    }

    public void setTa(Integer ta) {
        this.ta = ta;
    }

    public Integer getRxqsub() {
        return rxqsub;
    }

    public void setRxqsub(Integer rxqsub) {
        this.rxqsub = rxqsub;
    }
}
