/*
 * Holds the state of one tracked device: its IMEI taken from the "uniqueID" key of a JSON message,
 * the Netty channel context it last used, and a take flag switched by take, cancelTake or setTake.
 * currentCon and setContext both just replace the stored context.
 */
package com.zw.protocol.gv.manager;

import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;

public class GpsGvDevice {

    /**
     * Starts as an empty string and keeps it only until the constructor overwrites it with the
     * JSON value.
     */
    private String IMEI = "";

    private String type;

    private  String Brand;

    private ChannelHandlerContext context = null;

    public boolean isTake() {
        return take;
    }

    private boolean take = false;

    public void currentCon(ChannelHandlerContext context){
        this.context = context;

    }

    public GpsGvDevice(JSONObject msg) {
        setAttr(msg);
    }

    private void setAttr(JSONObject msg){
        this.IMEI = msg.getString("uniqueID");
    }

    public void take() {
        take = true;
    }

    public void cancelTake() {
        take = false;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public ChannelHandlerContext getContext() {
        return context;
    }

    public void setContext(ChannelHandlerContext context) {
        this.context = context;
    }

    public void setTake(boolean take) {
        this.take = take;
    }
}
