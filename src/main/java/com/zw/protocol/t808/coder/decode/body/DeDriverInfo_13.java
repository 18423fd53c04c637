/*
 * Decodes a driver identity report in its longer layout: a 1-byte status, a 6-byte BCD time and a
 * 1-byte IC card read result. The identity fields follow only when that result is 0.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.DriverInfo_13;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 身份信息上报
 * */
public class DeDriverInfo_13 extends DeCodeBody{
	private DriverInfo_13 driverInfo=new DriverInfo_13();
	@Override
	public T808MsgBody getBody() {
		return driverInfo;
	}
	
	/**
	 * 身份信息上报
	 * @param in 数据
	 * */
	public DeDriverInfo_13(ByteBuf in){
		//1字节
		driverInfo.setStatus(CoderUtil.getByte(in));
		//6字节
		driverInfo.setTime(CoderUtil.getBCDDate(in, 6));
		//1字节
		driverInfo.setICResult(CoderUtil.getByte(in));
		// The name, certificate ID, authority and expiry are read only when the result is 0. Any
		// other value ends the body after 8 bytes and leaves those fields unset. Each length byte
		// sizes the GBK string read after it.
		if(driverInfo.getICResult().intValue()==0){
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
	}

}
