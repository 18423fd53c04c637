/*
 * Decodes a CAN bus upload: a 2-byte item count, then a 5-byte BCD time. After these come the
 * items, each a 4-byte CAN ID plus 8 raw data bytes. Each item is stored as a JSON object in a
 * list that is set on the CANDataUpload body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.body.CANDataUpload;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.util.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * CAN 总线数据上传
 * */
public class DeCANDataUpload extends DeCodeBody{

	private CANDataUpload canDataUpload=new CANDataUpload();
	/**
	 * CAN总线数据上传解码
	 * @param in 数据
	 * */
	public DeCANDataUpload(ByteBuf in) {
		//2字节
		canDataUpload.setSum(CoderUtil.getShort(in));
		//5字节
		canDataUpload.setTime(CoderUtil.getBCDDate(in, 5));
		//数据项列表
		decodeDatas(in);
	}
	
	private void decodeDatas(ByteBuf in){
		JSONArray datas=new JSONArray();
		JSONObject data=null;
		
		// Each item consumes exactly 12 bytes, so a count of 3 reads 36 bytes after the 7-byte
		// header. A count of 0 gives an empty list.
		for(int i=0;i<canDataUpload.getSum().intValue();i++){
			data=new JSONObject();
			
			data=new JSONObject();
			//4字节
			data.put("CANID", CoderUtil.getInt(in));
			//8字节
			byte[] bytes=new byte[8];
			in.readBytes(bytes);
			// The 8 data bytes are kept raw, not converted to a number.
			data.put("CANData", bytes);
			datas.add(data);
		}
		
		canDataUpload.setDatas(datas);
	}
	
	@Override
	public T808MsgBody getBody() {
		return canDataUpload;
	}

}
