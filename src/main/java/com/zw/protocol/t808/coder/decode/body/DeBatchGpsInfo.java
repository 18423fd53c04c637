/*
 * Decodes a batch location upload. The constructor reads a 2-byte item count and a 1-byte type.
 * setGpsInfos then reads each item as a 2-byte length followed by a location record decoded by
 * DeT808GpsInfo, and collects the records in a JSONArray.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.BatchGpsInfo;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 定位数据批量上传
 * */
public class DeBatchGpsInfo extends DeCodeBody{
	private BatchGpsInfo info=new BatchGpsInfo();
	/**
	 * 定位数据批量上传
	 * @param in 数据
	 * @param protocolType 协议类型
	 * */
	public DeBatchGpsInfo(ByteBuf in, Integer protocolType) {
		//2字节
		info.setSum(CoderUtil.getShort(in));
		//1字节，0,正常，1,盲区补报
		info.setType(CoderUtil.getByte(in));
		setGpsInfos(in, protocolType);
	}
	
	private void setGpsInfos(ByteBuf in,Integer protocolType){
		Integer len=0;
		//单条位置信息
		DeT808GpsInfo gpsInfo=null;
		JSONArray gpsInfos=new JSONArray();
		// A count of 0 leaves the array empty.
		for(int i=0;i<info.getSum().intValue();i++){
			len=CoderUtil.getShort(in);
			// The end bound is the reader index just after the length prefix plus that length. For
			// example, a prefix read at index 3 with value 28 gives 5 + 28 = 33.
			gpsInfo=new DeT808GpsInfo(in, in.readerIndex()+len, protocolType);
			gpsInfos.add(gpsInfo);
		}
		info.setGpsInfos(gpsInfos);
	}
	@Override
	public T808MsgBody getBody() {
		return info;
	}

}
