/*
 * Builds the set info menu body without a package count: a type byte and an item count byte, then
 * for each item a type byte, a two-byte length and the GBK text bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetInfoMenu_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetInfoMenu_13编码类  设置信息点播菜单
 */
public class EnSetInfoMenu_13 extends T808EnCodeBody {
	
	private SetInfoMenu_13 menu;
	public EnSetInfoMenu_13(SetInfoMenu_13 menu) {
		this.menu = menu;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeByte(menu.getType());
		buf.writeByte(menu.getInfoSum());
		JSONObject jo=null;
		byte[] beinfo = null;
		JSONArray infoList = menu.getInfoList();
		// The loop trusts the count, so the item list must hold at least that many entries.
		for (int i = 0; i < menu.getInfoSum().intValue(); i++) {
			jo=infoList.getJSONObject(i);
			buf.writeByte(jo.getInteger("infoType"));
			beinfo = CoderUtil.GBKStringToBytes(jo.getString("infoValue"), protocolVersions);
			buf.writeShort(beinfo.length);
			buf.writeBytes(beinfo);
		}
		
		return buf;
	}
}
