/*
 * Netty encoder for platform-to-device F3 standby messages; raw byte arrays are written unchanged.
 * A T808Message gets its body from the subclass's convertBodyById and its head copied through JSON
 * into a T808EnCodeHead. getMsgBuf then frames them: head plus body, an XOR checksum from
 * setCheckCode, escaping by setEscape when any byte needs it, and a 0x7e flag on each side. Bodies
 * of 1000 bytes or more are split into numbered packets.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.T808EnCodeHead;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * F3-待机模式编码
 *
 */
public abstract class F3MsgEncoder extends MessageToByteEncoder<Object> {
	/**
	 * 协议版本
	 */
	protected Integer protocolVersions;
	
	/*
	 * 设备管理
	 */
	protected DeviceManager deviceManager;
	
	/**
	 * 初始化方法
	 * @param protocolVersions T808协议版本
	 * @param deviceManager 设备管理
	 */
	public F3MsgEncoder(Integer protocolVersions, DeviceManager deviceManager) {
		super();
		this.protocolVersions = protocolVersions;
		this.deviceManager = deviceManager;
	}
	
	protected abstract T808EnCodeBody convertBodyById(Object body, Integer id);
	
	/*
	 * 日志记录
	 */
	private Logger log = LoggerFactory.getLogger(F3MsgEncoder.class);

	/**
	 * 消息编码
	 */
	@Override
	protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
		if (object instanceof byte[]) {
			buf.writeBytes((byte[]) object);
			return;
		}
		T808Message message = (T808Message) object;
		int msgID = message.getMsgHead().getMsgID();
		T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgID);
		if (enCodeBody != null) {
			enCodeBody.setProtocolVersions(protocolVersions);
		}
		// The JSON round trip copies the decoded head's properties into the encoder's head type.
		writeOutMsg(enCodeBody, JSON.parseObject(JSON.toJSONString(message.getMsgHead()), T808EnCodeHead.class), buf, context.channel());
	}

	/**
	 * 消息写出
	 * 
	 * @param enCodeBody 消息体
	 * @param enCodeHead 消息头
	 * @param buf 缓冲
	 */
	private void writeOutMsg(T808EnCodeBody enCodeBody, T808EnCodeHead enCodeHead, ByteBuf buf, Channel channel) {
		// 设置工况通道
		T808Device device = (T808Device) deviceManager.getDeviceByChannel(channel);
		// Frames are mirrored to the websocket only when the channel has a registered device that
		// passes the monitoring check.
		boolean socketFlag = device != null && WebSocketManager.getInstance().checkDevice(device.getIMEI(), device.getMobile(), device.getPlateLicense());
		Integer msgSn = 0;
		if (enCodeBody != null) {
			ByteBuf body = enCodeBody.getBuf();
			if (body.readableBytes() < 1000) {
				enCodeHead.setBodySize(body.readableBytes());
				ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), body);
				log.info("F3-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));// 写数据
				if (socketFlag) {
					WebSocketManager.getInstance().sendMsgToSocket("F3-Standby-Encode: ", ConverUtil.getHexBuf(msgBuf));// 写数据
				}
				buf.writeBytes(msgBuf);
				msgBuf.release();
			} else {
				// 分包，每包最多1000字节
				int sum = body.readableBytes() / 1000 + ((body.readableBytes() % 1000) == 0 ? 0 : 1);
				byte[] bytes = null;
				for (int i = 0; i < sum; i++) {
					if (i != sum - 1) {
						bytes = new byte[1000];
					} else {
						// The last packet takes whatever remains, which is between 1 and 1000
						// bytes.
						bytes = new byte[body.readableBytes()];
					}
					body.readBytes(bytes);
					// With no device, msgSn stays 0, so packet serial numbers run 0, 1, 2; with a
					// device, each packet takes the value from getMsgSn.
					if (device == null) {
						enCodeHead.setMsgSN(msgSn + i);
					} else {
						enCodeHead.setMsgSN(device.getMsgSn());
					}
					enCodeHead.setBodySize(bytes.length);
					// Package numbers are 1-based, so the second packet of three carries 2 of 3.
					enCodeHead.setPackageNO(i + 1);
					enCodeHead.setPackageSum(sum);
					ByteBuf enBody = Unpooled.buffer(bytes.length);
					enBody.writeBytes(bytes);
					ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), enBody);
					log.info("F3-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));// 写数据
					if (socketFlag) {
						WebSocketManager.getInstance().sendMsgToSocket("F3-Standby-Encode: ", ConverUtil.getHexBuf(msgBuf));// 写数据
					}
					buf.writeBytes(msgBuf);
					msgBuf.release();
				}
				// The body buffer is released only after every chunk has been read from it.
				ReferenceCountUtil.release(body);
			}
		} else {
			// A null encoder body produces a frame containing only the head.
			ByteBuf msgBuf = getMsgBuf(enCodeHead.getBuf(), null);
			log.info("F3-Standby-Encode: " + ConverUtil.getHexBuf(msgBuf));// 写数据
			if (socketFlag) {
				WebSocketManager.getInstance().sendMsgToSocket("F3-Standby-Encode: ", ConverUtil.getHexBuf(msgBuf));// 写数据
			}
			buf.writeBytes(msgBuf);
			msgBuf.release();
		}
	}

	/**
	 * 获取完整消息
	 * 
	 * @param head
	 *            消息头
	 * @param body
	 *            消息体
	 * @return 完整消息
	 */
	private ByteBuf getMsgBuf(ByteBuf head, ByteBuf body) {
		// The body is appended into the head buffer, so head then holds the whole unescaped
		// message.
		if (body != null) {
			head.writeBytes(body);
		}
		ByteBuf buf = Unpooled.buffer(head.readableBytes());
		buf.writeByte(0x7e); // 标识位
		ByteBuf checked = setCheckCode(head);
		buf.writeBytes(checked);
		buf.writeByte(0x7e); // 标识位
		// When no escaping was needed, checked is the head buffer itself, so this also releases
		// head; the body's own buffer is released just below.
		checked.release();
		if (body != null) {
			body.release();
		}
		return buf;
	}

	/**
	 * 设置校验码
	 */
	private ByteBuf setCheckCode(ByteBuf buf) {
		// The first byte seeds the XOR and every later byte is folded in, so bytes 01 02 03 give a
		// checksum of 00. The flag records whether any byte after the first, or the checksum,
		// equals 0x7e or 0x7d.
		byte result = buf.readByte();
		boolean flag = false; // True: 需要转义 False: 不需要转义
		byte b = 0;
		for (int i = 0, n = buf.readableBytes(); i < n; i++) {
			b = buf.readByte();
			if (!flag)
				if (b == 0x7e || b == 0x7d)
					flag = true;
			result ^= b;
		}
		if (result == 0x7e || result == 0x7d)
			flag = true;
		// The checksum is appended after the data, and the reader is reset to 0 so the whole head,
		// body and checksum are readable again.
		buf.writeByte(result);
		buf.readerIndex(0);
		if (flag)
			return setEscape(buf);
		return buf;
	}

	/**
	 * 转义处理
	 */
	private ByteBuf setEscape(ByteBuf buf) {
		// 0x7e becomes 7d 02 and 0x7d becomes 7d 01, so bytes 30 7e 08 come out as 30 7d 02 08.
		ByteBuf buff = Unpooled.buffer(buf.readableBytes());
		byte b = 0;
		for (int i = 0, n = buf.readableBytes(); i < n; i++) {
			b = buf.readByte();
			if (b == 0x7e) {
				buff.writeByte(0x7d);
				buff.writeByte(0x02);
			} else if (b == 0x7d) {
				buff.writeByte(0x7d);
				buff.writeByte(0x01);
			} else {
				buff.writeByte(b);
			}
		}
		// The input buffer is released here, and the caller owns the new escaped buffer.
		buf.release();
		return buff;
	}


}
