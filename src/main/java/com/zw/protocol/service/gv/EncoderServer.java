/*
 * Contract for turning a JSON message into an outbound Netty buffer.
 */
package com.zw.protocol.service.gv;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;

public interface EncoderServer {

  /**
   * 编码
   */
  ByteBuf onEncode(JSONObject message);

}
