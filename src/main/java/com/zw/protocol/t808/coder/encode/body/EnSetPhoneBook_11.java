/*
 * Builds a set phone book body: type, contact count and package count bytes, then for each entry a
 * sign byte, a length-prefixed GBK phone number and a length-prefixed GBK name. The loop runs
 * getPackageSum() times, reading that many entries from the contact list.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetPhoneBook_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetPhoneBook_11编码类  设置电话本
 */
public class EnSetPhoneBook_11 extends T808EnCodeBody {
	
	private SetPhoneBook_11 book;
	public EnSetPhoneBook_11(SetPhoneBook_11 book) {
		this.book = book;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeByte(book.getType());
		buf.writeByte(book.getLinkmanSum());
		buf.writeByte(book.getPackageSum());
		byte[] mobileInfo = null;
		byte[] linkmanInfo = null;
		JSONObject jo = null;
		JSONArray linkmanList = book.getLinkmanList();
		for (int i = 0; i < book.getPackageSum().intValue(); i++) {
			jo=linkmanList.getJSONObject(i);
			buf.writeByte(jo.getInteger("sign"));
			linkmanInfo = CoderUtil.GBKStringToBytes(jo.getString("linkman"), protocolVersions);
			mobileInfo = CoderUtil.GBKStringToBytes(jo.getString("mobile"), protocolVersions);
			// The phone number is written before the name even though the name is encoded first;
			// each length is a single byte, so each text must stay under 256 bytes.
			buf.writeByte(mobileInfo.length);
			buf.writeBytes(mobileInfo);
			buf.writeByte(linkmanInfo.length);
			buf.writeBytes(linkmanInfo);
		}
		
		return buf;
	}
}
