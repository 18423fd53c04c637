/*
 * Builds a set info menu body: type, item count and package count bytes, then for each item a type
 * byte, a two-byte length and the GBK bytes of its text. The item count drives the loop, so the
 * list must hold at least that many entries.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetInfoMenu_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetInfoMenu_11编码类  设置信息点播菜单
 */
public class EnSetInfoMenu_11 extends T808EnCodeBody {
	
	private SetInfoMenu_11 menu;
	public EnSetInfoMenu_11(SetInfoMenu_11 menu) {
		this.menu = menu;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeByte(menu.getType());
		buf.writeByte(menu.getInfoSum());
		buf.writeByte(menu.getPackageSum());
		JSONObject jo = null;
		JSONArray infoList = menu.getInfoList();
		byte[] beinfo = null;
		for (int i = 0; i < menu.getInfoSum().intValue(); i++) {
			jo=infoList.getJSONObject(i);
			buf.writeByte(jo.getInteger("infoType"));
			beinfo = CoderUtil.GBKStringToBytes(jo.getString("infoValue"), protocolVersions);
			// The length is a two-byte short, so texts up to 65535 bytes fit; for example, 6 bytes
			// of text gives 00 06.
			buf.writeShort(beinfo.length);
			buf.writeBytes(beinfo);
		}
		
		return buf;
	}
}
