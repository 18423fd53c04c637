/*
 * Builds a set-line body: line id, line parameter, an optional BCD start/end time pair, the
 * turn-point count and the package point count, then one record per turn point. Each record holds
 * the point id, line id, coordinates in millionths of a degree, width and attribute, then optional
 * run-time and speed fields whose presence depends on their values.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetLine_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetLine_11编码类  设置线路
 */
public class EnSetLine_11 extends T808EnCodeBody {
	
	private SetLine_11 line;
	public EnSetLine_11(SetLine_11 line) {
		this.line = line;
	}


	@Override
	public ByteBuf getBuf() {
		ByteBuf buf =Unpooled.buffer();
		
		buf.writeInt(line.getLineID());
		buf.writeShort(line.getLineParam());
		
		// Both times are written only when both are non-empty; otherwise both are left out and the
		// body is shorter.
		if(line.getStartTime()!=null&&line.getEndTime()!=null&&!line.getStartTime().equals("")&&!line.getEndTime().equals("")){
			buf.writeBytes(CoderUtil.stringToBcd(line.getStartTime()));
			buf.writeBytes(CoderUtil.stringToBcd(line.getEndTime()));
		}
		
		buf.writeShort(line.getSwervePortSum());
		buf.writeShort(line.getPackagePointsCount());
		JSONObject swervePortParams=null;
		for (int i = 0; i < line.getSwervePortSum().intValue(); i++) {
			swervePortParams=line.getSwervePortParams().getJSONObject(i);
			buf.writeInt(swervePortParams.getIntValue("linePointId"));
			buf.writeInt(swervePortParams.getIntValue("lineId"));
			// Degrees become integer millionths with the fraction cut off: 30.5 gives 30500000.
			buf.writeInt((int)(swervePortParams.getDoubleValue("latitude")*Math.pow(10, 6)));
			buf.writeInt((int)(swervePortParams.getDoubleValue("longitude")*Math.pow(10, 6)));
			buf.writeByte(swervePortParams.getIntValue("width"));
			buf.writeByte(swervePortParams.getIntValue("attribute"));
			// getIntValue gives 0 for a missing key, so the run-time pair appears only when both
			// limits are set, while the speed pair below appears when either is set.
			if(swervePortParams.getIntValue("runTimeMax")!=0&&swervePortParams.getIntValue("runTimeMin")!=0){
				buf.writeShort(swervePortParams.getIntValue("runTimeMax"));
				buf.writeShort(swervePortParams.getIntValue("runTimeMin"));
			}
			
			if(swervePortParams.getIntValue("maxSpeed")!=0||swervePortParams.getIntValue("overSpeedLastTime")!=0){
				buf.writeShort(swervePortParams.getIntValue("maxSpeed"));
				buf.writeByte(swervePortParams.getIntValue("overSpeedLastTime"));
			}
		}
		
		return buf;
	}
}
