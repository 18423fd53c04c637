/*
 * Serializable holder for the header fields of a message: start and end flag bytes, message ID,
 * terminal number, serial number and check code. It extends MsgBodyProperty for the body-property
 * parts, and DeviceRegister builds on it. Values are only stored, with no encoding or checking
 * here. Its toString lists only these header fields.
 */
package com.zw.protocol.service.jtb;

import java.io.Serializable;

/**
 * 
 * JT/T 808 协议消息头
 * 
 *
 */
public class MsgHeadJTB extends MsgBodyProperty implements Serializable {

	private static final long serialVersionUID = -5135016249611390900L;

	private Integer headPos; // 标识位:0x7e

	private Integer msgId; // 消息id

	/**
	 * Long, because MsgFactory fills it from a 12-hex-digit string, which is 48 bits.
	 */
	private Long mobile; // 终端号码

	private Integer swiftNumber; // 消息流水号

	private Integer checkCode; // 校验码

	private Integer tailPos; // 标识位:0x7e
	

	public Integer getHeadPos() {
		return headPos;
	}

	public void setHeadPos(Integer headPos) {
		this.headPos = headPos;
	}

	public Integer getMsgId() {
		return msgId;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	public Long getMobile() {
		return mobile;
	}

	public void setMobile(Long mobile) {
		this.mobile = mobile;
	}

	public Integer getSwiftNumber() {
		return swiftNumber;
	}

	public void setSwiftNumber(Integer swiftNumber) {
		this.swiftNumber = swiftNumber;
	}

	public Integer getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(Integer checkCode) {
		this.checkCode = checkCode;
	}

	public Integer getTailPos() {
		return tailPos;
	}

	public void setTailPos(Integer tailPos) {
		this.tailPos = tailPos;
	}

	@Override
	public String toString() {
		return "MsgHeadJTB [headPos=" + getHeadPos() + ", msgId=" + getMsgId() + ", mobile=" + getMobile() + ", swiftNumber=" + getSwiftNumber() + ", " + " checkCode=" + getCheckCode() + ", "
				+ "tailPos=" + getTailPos() + "]";
	}

}
