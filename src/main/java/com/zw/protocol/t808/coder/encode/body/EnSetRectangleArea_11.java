/*
 * Builds a set rectangle area body: a setting byte, an area count byte and a package area count
 * byte, then for each area its id, its property, the top-left and bottom-right corners in integer
 * millionths of a degree, and optional time and speed fields. The time and speed blocks are chosen
 * per area from each JSON entry.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.SetRectangleArea_11;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *         SetRectangleArea_11编码类 设置矩形区域
 */
public class EnSetRectangleArea_11 extends T808EnCodeBody {

	private SetRectangleArea_11 rectangleArea;

	public EnSetRectangleArea_11(SetRectangleArea_11 rectangleArea) {
		this.rectangleArea = rectangleArea;
	}

	@Override
	public ByteBuf getBuf() {
		ByteBuf buf = Unpooled.buffer();

		buf.writeByte(rectangleArea.getSetParam());
		buf.writeByte(rectangleArea.getAreaSum());
		buf.writeByte(rectangleArea.getPackageAreaCount());

		JSONObject jo = null;
		JSONArray areaParams = rectangleArea.getAreaParams();
		for (int i = 0; i < rectangleArea.getAreaSum(); i++) {
			jo = areaParams.getJSONObject(i);
			buf.writeInt(jo.getIntValue("rectangleAreaId"));
			buf.writeShort(jo.getIntValue("rectangleAreaProperty"));
			buf.writeInt((int) (jo.getDoubleValue("leftTopLatitude") * Math.pow(10, 6)));
			buf.writeInt((int) (jo.getDoubleValue("leftTopLongitude") * Math.pow(10, 6)));
			buf.writeInt((int) (jo.getDoubleValue("rightBottomLatitude") * Math.pow(10, 6)));
			buf.writeInt((int) (jo.getDoubleValue("rightBottomLongitude") * Math.pow(10, 6)));

			// Each area writes its own BCD start and end times only when both strings are
			// non-empty.
			if (jo.getString("endTime") != null && jo.getString("startTime") != null
					&& !jo.getString("startTime").equals("") && !jo.getString("endTime").equals("")) {
				buf.writeBytes(CoderUtil.stringToBcd(jo.getString("startTime")));
				buf.writeBytes(CoderUtil.stringToBcd(jo.getString("endTime")));
			}

			// The speed pair is written when either speed or duration is non-zero; an entry
			// missing both reads as 0 and leaves the pair out.
			if (jo.getIntValue("maxSpeed") != 0 || jo.getIntValue("overSpeedLastTime") != 0) {
				buf.writeShort(jo.getIntValue("maxSpeed"));
				buf.writeByte(jo.getIntValue("overSpeedLastTime"));
			}
		}

		return buf;
	}
}
