/*
 * Pairs a Netty channel context with a list of device IMEIs; addImei ignores an IMEI already
 * listed, and removeImei drops one only when it is present.
 */
package com.zw.protocol.bd.manager;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

public class Client {
	private List<String> deviceImeis;
	private ChannelHandlerContext context;
	
	public Client(ChannelHandlerContext context){
		this.deviceImeis = new ArrayList<>();
		this.context = context;
	}

	public void addImei(String deviceImei){
		if(!deviceImeis.contains(deviceImei)){
			this.deviceImeis.add(deviceImei);
		}
	}
	public void removeImei(String deviceImei){
		if(deviceImeis.contains(deviceImei)){
			deviceImeis.remove(deviceImei);
		}
	}
	/**
	 * Returns the internal list itself, so changes made by callers skip addImei's duplicate check.
	 */
	public List<String> getImeis(){
		return deviceImeis;
	}
	public void setImeis(List<String> topics){
		this.deviceImeis = topics;
	}
	public ChannelHandlerContext getContext() {
		return context;
	}
	public void setContext(ChannelHandlerContext context) {
		this.context = context;
	}
	
}
