/*
 * Holds the state kept for one T808 terminal on top of the base Device: its identity (IMEI, plate,
 * mobile), region and plate details, auth code and flag, timing values, current alarm and an
 * outgoing message serial counter. Nearly all members are plain accessors. getMsgSn is the only
 * synchronized method and hands out serial numbers within 1..32767. equals counts two devices as
 * the same only when all three identity fields match.
 */
package com.zw.domain.device.t808;

import com.zw.domain.device.Device;

public class T808Device extends Device {
    
    private int provinceId;

    private int cityId;

    private String venderName;

    private String type;

    private int plateColor;

    private Integer audioCode;

    /**
     * Starts false, so the getter returns a non-null Boolean until a setter stores null.
     */
    private Boolean isAchieveaudioCode = false;

    private String plateLicense;

    /**
     * mobile, IMEI and authCode start non-null, so equals can compare them before any setter runs.
     */
    private String mobile = "";

    private String IMEI = "";

    private String authCode = "";

    /**
     * Starts at 1 and is advanced before it is returned, so the first getMsgSn call yields 2.
     */
    private Integer msgSN = 1;
    
    private Long lastTime = 0L;

    private Integer runType;

    private Long lastLocationTime = 0L;
    
    private Long durationTime = 0L;
    
    private DeviceAlarm alarm;
    
    private boolean auth ;
    

    /**
     * Advances the message serial number and returns it, wrapping back to 1 after 32767.
     */
    public synchronized int getMsgSn() {
        // Only an exact 32767 wraps. A count set above that through setMsgSN keeps rising.
        if (msgSN == 32767) {
            msgSN = 1;
            return msgSN;
        } else {
            // Traces: 5 returns 6, 32766 returns 32767, and 32767 returns 1. The lock lets
            // concurrent callers get distinct values.
            msgSN++;
        }
        return msgSN;
    }

    @Override
    public boolean equals(Device device) {
        // A Device that is not a T808Device makes this cast throw ClassCastException.
        T808Device t808device = (T808Device) device;
        // A null field on this side gives false even when the other device holds null there too.
        // Example: equal IMEI and plate but different mobile numbers also give false.
        return ((IMEI != null && IMEI.equals(t808device.getIMEI()))
                && (plateLicense != null && plateLicense.equals(t808device.getPlateLicense())) 
                && (mobile != null && mobile.equals(t808device.getMobile())));
        
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getVenderName() {
        return venderName;
    }

    public String getType() {
        return type;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public Integer getAudioCode() {
        return audioCode;
    }

    public Boolean getIsAchieveaudioCode() {
        return isAchieveaudioCode;
    }

    public String getPlateLicense() {
        return plateLicense;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public Long getLastTime() {
        return lastTime;
    }

    public Integer getRunType() {
        return runType;
    }

    public Long getLastLocationTime() {
        return lastLocationTime;
    }
    public Long getDurationTime() {
        return durationTime;
    }

    public DeviceAlarm getAlarm() {
        return alarm;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setAudioCode(Integer audioCode) {
        this.audioCode = audioCode;
    }

    public void setIsAchieveaudioCode(Boolean isAchieveaudioCode) {
        this.isAchieveaudioCode = isAchieveaudioCode;
    }

    public void setPlateLicense(String plateLicense) {
        this.plateLicense = plateLicense;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIMEI(String iMEI) {
        this.IMEI = iMEI;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Sets the base that the next getMsgSn call advances from, so storing 10 makes the next call
     * return 11.
     */
    public void setMsgSN(Integer msgSN) {
        this.msgSN = msgSN;
    }

    @Override
    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRunType(Integer runType) {
        this.runType = runType;
    }

    public void setLastLocationTime(Long lastLocationTime) {
        this.lastLocationTime = lastLocationTime;
    }
    public void setDurationTime(Long durationTime) {
        this.durationTime = durationTime;
    }

    public void setAlarm(DeviceAlarm alarm) {
        this.alarm = alarm;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    public String toString() {
        return "T808Device(provinceId=" + this.getProvinceId() + ", cityId=" + this.getCityId() + ", venderName=" + this.getVenderName() + ", type=" + this.getType() + ", plateColor=" + this.getPlateColor() + ", audioCode=" + this.getAudioCode() + ", isAchieveaudioCode=" + this.getIsAchieveaudioCode() + ", plateLicense=" + this.getPlateLicense() + ", mobile=" + this.getMobile() + ", IMEI=" + this.getIMEI() + ", authCode=" + this.getAuthCode() + ", msgSN=" + this.getMsgSn() + ", lastTime=" + this.getLastTime() + ", runType=" + this.getRunType() + ", lastLocationTime=" + this.getLastLocationTime() + ", durationTime=" + this.getDurationTime() + ", alarm=" + this.getAlarm() + ", auth=" + this.isAuth() + ")";
    }
}
