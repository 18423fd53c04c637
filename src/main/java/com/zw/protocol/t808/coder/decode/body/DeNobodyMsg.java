/*
 * Decodes nothing from the buffer; getBody returns null, so callers must expect a null body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.protocol.t808.coder.decode.DeCodeBody;

import lombok.Data;

@Data
public class DeNobodyMsg extends DeCodeBody{

	@Override
	public T808MsgBody getBody(){
		return null;
	}
	
}
