/*
 * Keeps an in-memory list seeded with the one sample registration message from MsgFactory. After a
 * fixed two-second pause, it returns the first entry whose numeric message ID, written as decimal
 * text, equals the argument. It returns null if no entry matches.
 */
package com.zw.protocol.service.jtb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgHeadJTBServiceImpl implements MsgHeadJTBService {

	private static final Logger LOG = LoggerFactory.getLogger(MsgHeadJTBServiceImpl.class);

	private List<MsgHeadJTB> msgHeadJTBs = new ArrayList<MsgHeadJTB>();

	public MsgHeadJTBServiceImpl() {
		msgHeadJTBs.add(MsgFactory.createMsgHeadJTB());
	}

	@Override
	public MsgHeadJTB getMsgHeadJTB(String msgId) {
		LOG.info("服务端-收到异步广播消息：name={}", msgId);
		try {
			// 模拟耗时 2s
			TimeUnit.MILLISECONDS.sleep(2 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (MsgHeadJTB msgHeadJTB : msgHeadJTBs) {
			if (String.valueOf(msgHeadJTB.getMsgId()).equals(msgId)) {
				return msgHeadJTB;
			}
		}
		return null;

	}

}
