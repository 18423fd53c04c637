/*
 * Logs either the result or the exception of an asynchronous call, and does nothing else with
 * them.
 */
package com.zw.protocol.service.jtb;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步回调 ：调用用户提供的回调方法
 */
public class MsgHeadJTBCallback {

	private static final Logger LOG = LoggerFactory.getLogger(MsgHeadJTBCallback.class);

	public void onResult(MsgHeadJTB result) {
		LOG.info("客户端-异步回调结果：返回值={}", result);
	}

	public void onError(Exception exception) {
		LOG.info("客户端-异步回调结果：异常=", exception);
	}

}
