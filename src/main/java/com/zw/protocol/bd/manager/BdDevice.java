/*
 * Holds one mobile terminal's state: its IMEI, taken from the "userCode" field of the JSON message
 * given to the constructor, the Netty channel context it is bound to, and a flag saying whether it
 * has taken an alarm. currentCon and setContext both replace the context, and take, cancelTake and
 * setTake change the flag.
 */
package com.zw.protocol.bd.manager;

import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;

/**
 * 移动设备终端
 */
public class BdDevice {
	
	public boolean isTake() {
		return take;
	}
	private String IMEI = "";//移动设备imei
	private String type;
	private String Brand;//品牌
	private ChannelHandlerContext context = null;//chanel handle
	private boolean take = false;//默认 没抢到报警
	/**
	*将当前连接放到终端客户端
	 * @param context channel handle
	 */
	public void currentCon(ChannelHandlerContext context){
		this.context = context;
	}
	public BdDevice(JSONObject msg){
		setAttr(msg);
	}

	private void setAttr(JSONObject msg) {
		// Replaces the empty-string default with whatever getString returns for "userCode".
		this.IMEI = msg.getString("userCode");
	}

	/**
	 * 抢到报警的设备
	 */
	public void take(){
		this.take = true;
	}
	/**
	 * 取消抢到报警操作
	 */
	public void cancelTake(){
		this.take = false;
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
