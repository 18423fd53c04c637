/*
 * Holds one signalling message: its header fields, an untyped body and a check code, with Lombok
 * generating the accessors.
 */
package com.zw.domain.msg.bsj;

import lombok.Data;

@Data
public class BSJMessage {

	protected Integer msgID; // 信令编号
	protected Integer msgLen; // 信令总长度
	protected String simIp; // sim卡号
	protected String tempSimNum; // 临时sim卡号
	protected Integer subSignallingId; // 子信令编号
	protected Object msgBody;
	protected Integer msgCheck; // 校验码
}
