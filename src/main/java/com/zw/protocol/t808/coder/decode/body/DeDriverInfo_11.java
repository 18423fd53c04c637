/*
 * Decodes a driver identity report in its shorter layout. It reads a length-prefixed GBK driver
 * name, a fixed 20-byte GBK certificate ID, a length-prefixed GBK issuing-authority name, and a
 * 4-byte BCD expiry date. Each length byte is stored on the body first, then read back to size the
 * string that follows it.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DriverInfo_11;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 身份信息上报
 * */
public class DeDriverInfo_11 extends DeCodeBody{
	private DriverInfo_11 driverInfo=new DriverInfo_11();
	/**
	 * 身份信息上报
	 * @param in 数据
	 * */
	public DeDriverInfo_11(ByteBuf in){
		//1字节
		driverInfo.setDriverNameLen(CoderUtil.getByte(in));
		//n字节
		driverInfo.setDriverName(CoderUtil.getGBKString(in,driverInfo.getDriverNameLen()));
		//20字节
		driverInfo.setCertificationID(CoderUtil.getGBKString(in,20));
		//1字节
		driverInfo.setCANameLen(CoderUtil.getByte(in));
		//n字节
		driverInfo.setCAName(CoderUtil.getGBKString(in,driverInfo.getCANameLen()));
		//4字节
		driverInfo.setExpiryDate(CoderUtil.getBCDDate(in, 4));
	}
	
	@Override
	public T808MsgBody getBody() {
		return driverInfo;
	}

}
