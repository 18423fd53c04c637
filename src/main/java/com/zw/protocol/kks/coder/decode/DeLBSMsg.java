/*
 * Decodes a KKS LBS body: the time, then the serving cell (MCC, MNC, LAC, cell ID, signal), then
 * six neighbouring cells each read as LAC, cell ID and signal, then lead time and language. The
 * read order is fixed, so changing any field size shifts all later fields.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.DeCoder;
import com.zw.domain.msg.kks.LBSMsg;

import io.netty.buffer.ByteBuf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeLBSMsg extends DeCoder {

	private SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

	public LBSMsg decode(ByteBuf in, int agreement) throws ParseException {
		LBSMsg msg = new LBSMsg();
		msg.setTime(getTime_6(in));
		// Agreement 0 keeps the device time; any other value adds 8 hours, as DeGps does for
		// frames with extra data.
		if(agreement != 0) {
			Long time = format.parse(msg.getTime()).getTime() + 8 *60 * 60 * 1000;
			msg.setTime(format.format(new Date(time)));
		}
		msg.setMCC(getShort(in));
		msg.setMNC(getByte(in));
		msg.setLAC(getShort(in));
		msg.setCI(get3Bytes(in));
		msg.setRSSI(getByte(in));
		msg.setNLAC1(getShort(in));
		msg.setNCI1(get3Bytes(in));
		msg.setNRSSI1(getByte(in));
		msg.setNLAC2(getShort(in));
		msg.setNCI2(get3Bytes(in));
		msg.setNRSSI2(getByte(in));
		msg.setNLAC3(getShort(in));
		msg.setNCI3(get3Bytes(in));
		msg.setNRSSI3(getByte(in));
		msg.setNLAC4(getShort(in));
		msg.setNCI4(get3Bytes(in));
		msg.setNRSSI4(getByte(in));
		msg.setNLAC5(getShort(in));
		msg.setNCI5(get3Bytes(in));
		msg.setNRSSI5(getByte(in));
		msg.setNLAC6(getShort(in));
		msg.setNCI6(get3Bytes(in));
		msg.setNRSSI6(getByte(in));
		msg.setLeadTime(getByte(in));
		msg.setLanguage(getShort(in));
		return msg;
	}
}
