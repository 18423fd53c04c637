/*
 * Decodes a firmware-upgrade reply into a UfsfotaUpgrade bean, reading seven fixed slots of
 * util.stb after slot 0, and renders it as JSON with slot 0 as head. No positions are read, so the
 * layout never varies.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.gv.body.GpsGvDeviceUtil;
import com.zw.domain.msg.gv.body.UfsfotaUpgrade;
import com.zw.protocol.service.gv.DecoderServer;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/*
 * 固件升级
 */
public class UFSFOTAUpgradeRESP implements DecoderServer {

	GpsGvDeviceUtil util = new GpsGvDeviceUtil();

	UfsfotaUpgrade enpty = new UfsfotaUpgrade();

	JSONObject msg = new JSONObject();

	int i = 1;

	@Override
	public boolean onDecode(ByteBuf bulk) {
		util.parse(bulk);
		enpty.setProtocolVersion(util.stb[i++]);
		enpty.setUniqueID(util.stb[i++]);
		enpty.setDeviceName(util.stb[i++]);
		enpty.setCode(util.stb[i++]);
		enpty.setReserved(util.stb[i++]);
		// Slot 6 is converted by CoderUtil.getUTCToBeijing before storing; CountNumber follows in
		// slot 7, the last slot this decoder reads.
		enpty.setSendTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
		enpty.setCountNumber(util.stb[i++]);

		return true;
	}

	@Override
	public JSONObject toJson() {
		// Depends on onDecode having run first on this instance, since both util.stb and the bean
		// are filled there.
		msg.put("head", util.stb[0]);
		String jsonStr = JSONObject.toJSONString(enpty);
		msg.put("parm", JSONObject.parseObject(jsonStr));
		return msg;
	}

}
