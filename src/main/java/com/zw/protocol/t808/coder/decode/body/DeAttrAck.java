/*
 * Decodes a terminal attribute query reply in the constructor. Fields are read in wire order:
 * device type, then ASCII manufacturer, model and device number, then a BCD ICCID. Two GBK version
 * strings follow, each preceded by a 1-byte length, and two 1-byte module parameters close the
 * body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.AttrAck;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 查询应答 
 * */
public class DeAttrAck extends DeCodeBody{
	private AttrAck ack=new AttrAck();

	/**
	 * Each read consumes bytes in sequence, so the statement order must match the wire layout.
	 * Each version length is the byte read just before its string; for example, 0x05 gives a
	 * 5-byte hardware version.
	 */
	public DeAttrAck(ByteBuf in) {
		//2字节
		ack.setDeviceType(CoderUtil.getShort(in));
		//5字节
		ack.setManufacturerId(CoderUtil.getASCIIString(in, 5));
		//20字节
		ack.setDeviceModule(CoderUtil.getASCIIString(in, 20));
		//7字节
		ack.setDeviceNumber(CoderUtil.getASCIIString(in, 7));
		//10字节
		ack.setICCID(CoderUtil.getBCDString(in, 10));
		//1字节
		int deviceHardwareVersionsLen=CoderUtil.getByte(in);
		//n字节
		ack.setDeviceHardwareVersions(CoderUtil.getGBKString(in, deviceHardwareVersionsLen));
		//1字节
		int deviceFirmwareVersionsLen=CoderUtil.getByte(in);
		//n字节
		ack.setDeviceFirmwareVersions(CoderUtil.getGBKString(in, deviceFirmwareVersionsLen));
		//1字节
		ack.setGNSSModuleParam(CoderUtil.getByte(in));
		//1字节
		ack.setCommunicationModuleParam(CoderUtil.getByte(in));
	}

	@Override
	public T808MsgBody getBody() {
		return ack;
	}

}
