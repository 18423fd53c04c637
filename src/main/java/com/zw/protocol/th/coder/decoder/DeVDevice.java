/*
 * Decodes a text login message. GpsThDeviceUtil parses the whole readable buffer, then the first
 * thirteen comma-separated fields of the part before the first '#' are copied, by position, into a
 * ThLogin. Fewer than thirteen fields makes one of the index reads throw.
 */
package com.zw.protocol.th.coder.decoder;

import com.zw.common.DeCoder;
import com.zw.domain.msg.th.body.ThLogin;
import com.zw.protocol.th.coder.util.GpsThDeviceUtil;

import io.netty.buffer.ByteBuf;

public class DeVDevice extends DeCoder {
	/**
	 * One helper per decoder instance; parse overwrites its arrays, and decode reads stb right
	 * after.
	 */
	GpsThDeviceUtil gpsThDeviceUtil = new GpsThDeviceUtil();

	@Override
	public ThLogin decode(ByteBuf in) {
		ThLogin device = new ThLogin();
		
		// Must run before the stb reads below, since it fills the array they index.
		gpsThDeviceUtil.parse(in);
		
		device.setOem(gpsThDeviceUtil.stb[0]);
		device.setImei(gpsThDeviceUtil.stb[1]);
		device.setV1(gpsThDeviceUtil.stb[2]);
		device.setGtm(gpsThDeviceUtil.stb[3]);
		device.setS(gpsThDeviceUtil.stb[4]);
		device.setLatitude(gpsThDeviceUtil.stb[5]);
		device.setD(gpsThDeviceUtil.stb[6]);
		device.setLongitude(gpsThDeviceUtil.stb[7]);
		device.setG(gpsThDeviceUtil.stb[8]);
		device.setSpeed(gpsThDeviceUtil.stb[9]);
		device.setDirection(gpsThDeviceUtil.stb[10]);
		device.setDate(gpsThDeviceUtil.stb[11]);
		device.setVehicle_status(gpsThDeviceUtil.stb[12]);
		return device;
	}

}
