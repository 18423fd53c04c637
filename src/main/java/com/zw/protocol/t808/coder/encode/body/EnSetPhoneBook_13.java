/*
 * Builds the set phone book body without a package count: a type byte and a contact count byte,
 * then for each counted contact a sign byte, the phone number and the name, each as a one-byte
 * length followed by GBK bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetPhoneBook_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetPhoneBook_13编码类  设置电话本
 */
public class EnSetPhoneBook_13 extends T808EnCodeBody {
	
	private SetPhoneBook_13 book;
	public EnSetPhoneBook_13(SetPhoneBook_13 book) {
		this.book = book;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeByte(book.getType());
		buf.writeByte(book.getLinkmanSum());
		JSONObject jo=null;
		byte[] mobileInfo = null;
		byte[] linkmanInfo = null;
		JSONArray linkmanList = book.getLinkmanList();
		for (int i = 0; i < book.getLinkmanSum().intValue(); i++) {
			jo=linkmanList.getJSONObject(i);
			buf.writeByte(jo.getInteger("sign"));
			mobileInfo = CoderUtil.GBKStringToBytes(jo.getString("mobile"), protocolVersions);
			linkmanInfo = CoderUtil.GBKStringToBytes(jo.getString("linkman"), protocolVersions);
			// The number comes first, then the name, each prefixed by its byte length; for
			// example, an 11-byte number gives 0x0B followed by those 11 bytes.
			buf.writeByte(mobileInfo.length);
			buf.writeBytes(mobileInfo);
			buf.writeByte(linkmanInfo.length);
			buf.writeBytes(linkmanInfo);
		}
		
		return buf;
	}
}
