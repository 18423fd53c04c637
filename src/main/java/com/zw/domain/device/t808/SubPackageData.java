/*
 * Gathers the bodies of a message split into numbered sub-packets, one slot per 1-based packet
 * number, sized by the total given to the constructor. Callers add each part as it arrives, then
 * call getBuff, which joins the parts in packet order into one pooled buffer only when every slot
 * is filled, or getReissueIDs to learn which numbers are still missing.
 */
package com.zw.domain.device.t808;

import com.alibaba.fastjson.JSONArray;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 只有当所有分包存入缓冲区后才会生成包
 */
public class SubPackageData {
	private Data[] subDatas = null;
	private ByteBuf buff = null;

	public SubPackageData(int sum) {
		subDatas = new Data[sum];
	}

	/**
	 * 添加对应的数据到缓冲区
	 * @param in 整包流
	 *@param index 当前包数索引
	 * @param bodySize 包体长度
	 */
	public void add(ByteBuf in, int index, int bodySize) {
		// A bad index or a body longer than the readable bytes is dropped without reading input; a
		// repeated index overwrites the earlier part.
		if (index < 1 || index > subDatas.length || bodySize < 0 || bodySize > in.readableBytes()) {
			return;
		}
		Data subData = new Data();
		subData.setData(in, bodySize);
		subDatas[index - 1] = subData;
	}

	/**
	 * 如果数据齐全，则返回整包，否则返回null
	 * @return byteBuf
	 */
	public ByteBuf getBuff() {
		if (validate())
			return putBuff();
		return null;
	}

	/**
	 * 根据分包数据判断哪些数据未收到
	 * @return 丢失包号 or null
	 */
	public JSONArray getReissueIDs(){
		JSONArray supplyNums = new JSONArray();
		for(int i=0,n=subDatas.length;i<n;i++){
			if(subDatas[i]==null){
				supplyNums.add(i+1);
			}
		}
		if(supplyNums.size()>0){
			// The total count follows the missing numbers, e.g. three parts with part 2 absent
			// gives [2, 3].
			supplyNums.add(subDatas.length);
			return supplyNums;
		}
		return null;
	}

	/**
	 * 存入分包
	 * @return PooledByteBuf
	 */
	private ByteBuf putBuff() {
		// Each call allocates a new pooled buffer and writes the parts in slot order.
		buff = PooledByteBufAllocator.DEFAULT.buffer();
		for (Data d : subDatas) {
			buff.writeBytes(d.getData());
		}
		return buff;
	}

	/**
	 * 判断数据是否完整
	 */
	private boolean validate() {
		for (Data d : subDatas) {
			if (d == null)
				return false;
		}
		return true;
	}

	private class Data {
		private byte[] data;

		private void setData(ByteBuf in, int bodySize) {
			data = new byte[bodySize];
			// Copies bodySize bytes out and advances the reader index of in past this body.
			in.readBytes(data);
		}

		private byte[] getData() {
			return data;
		}
	}
}
