/*
 * Plain serializable holder for the four parts of a message body property: body length, encryption
 * mode, split-packet flag and reserved bits. MsgHeadJTB extends it, so every header object carries
 * these fields. Nothing here packs or unpacks the bits.
 */
package com.zw.protocol.service.jtb;

import java.io.Serializable;

public class MsgBodyProperty implements Serializable {

	private static final long serialVersionUID = -2374754681128961111L;

	/**
	 * MsgFactory sets this to 0x002D, which is 45.
	 */
	private Integer msgLength;// 消息体长度

	private Integer dataEncrypt; // 数据加密方式

	private Integer subpackage; // 是否分包

	private Integer retention; // 保留

	public Integer getMsgLength() {
		return msgLength;
	}

	public void setMsgLength(Integer msgLength) {
		this.msgLength = msgLength;
	}

	public Integer getDataEncrypt() {
		return dataEncrypt;
	}

	public void setDataEncrypt(Integer dataEncrypt) {
		this.dataEncrypt = dataEncrypt;
	}

	public Integer getSubpackage() {
		return subpackage;
	}

	public void setSubpackage(Integer subpackage) {
		this.subpackage = subpackage;
	}

	public Integer getRetention() {
		return retention;
	}

	public void setRetention(Integer retention) {
		this.retention = retention;
	}

	@Override
	public String toString() {
		return "MsgProperty [msgLength=" + getMsgLength() + ", dataEncrypt=" + getDataEncrypt() + ", subpackage=" + getSubpackage() + ", retention=" + getRetention() + "]";
	}

}
