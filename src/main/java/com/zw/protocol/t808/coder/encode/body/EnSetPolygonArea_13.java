/*
 * Builds the set polygon area body without a package vertex count: area id, area parameter,
 * optional BCD start/end times, an optional speed limit and the vertex count, then each vertex as
 * scaled latitude and longitude ints.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetPolygonArea_13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetPolygonArea_13编码类  设置多边形区域
 */
public class EnSetPolygonArea_13 extends T808EnCodeBody {
	
	private SetPolygonArea_13 setPolygonArea;
	public EnSetPolygonArea_13(SetPolygonArea_13 setPolygonArea) {
		this.setPolygonArea = setPolygonArea;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeInt(setPolygonArea.getAreaID());
		buf.writeShort(setPolygonArea.getAreaParam());
		
		JSONObject topItems=null;
		JSONArray topItemsArray = setPolygonArea.getTopItems();
		
		// Both times are needed; if either is null or empty, neither is written.
		if(setPolygonArea.getStartTime()!=null&&setPolygonArea.getEndTime()!=null&&!setPolygonArea.getStartTime().equals("")&&!setPolygonArea.getEndTime().equals("")){
			buf.writeBytes(CoderUtil.stringToBcd(setPolygonArea.getStartTime()));
			buf.writeBytes(CoderUtil.stringToBcd(setPolygonArea.getEndTime()));
		}
		
		// Written only when speed and duration are both non-zero.
		if(setPolygonArea.getMaxSpeed()!=0&&setPolygonArea.getOverspeedTime()!=0){ 
			buf.writeShort(setPolygonArea.getMaxSpeed());
			buf.writeByte(setPolygonArea.getOverspeedTime());
		}
		
		buf.writeShort(setPolygonArea.getTopSum());
		
		// The vertex count drives the loop, so the vertex list must hold at least that many
		// points; each point adds 8 bytes.
		for (int i = 0; i < setPolygonArea.getTopSum().intValue(); i++) {
			topItems=topItemsArray.getJSONObject(i);
			buf.writeInt((int)(topItems.getDoubleValue("latitude")*Math.pow(10, 6)));
			buf.writeInt((int)(topItems.getDoubleValue("longitude")*Math.pow(10, 6)));
		}
		
		return buf;
	}
}
