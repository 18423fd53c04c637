/*
 * Writes any outbound message as its toString text in GBK, preceded by a 4-byte big-endian length,
 * and logs the hex of the result. If the channel's device is monitored, the hex is also sent to
 * the web socket.
 */
package com.zw.protocol.th.factory;

import com.zw.domain.device.th.ThDevice;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThEncoder extends MessageToByteEncoder<Object> {
	private Logger logger = LoggerFactory.getLogger(ThEncoder.class);
	private DeviceManager deviceManager;

	public ThEncoder(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}

	@Override
	protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
		out.writeBytes(getClientMsg(msg.toString(), ctx));
	}

	private byte[] getClientMsg(String msg, ChannelHandlerContext ctx) {
		byte[] bytes = msg.getBytes(Charset.forName("GBK"));
		ByteBuf buf = Unpooled.buffer(1024);
		// The prefix counts encoded bytes, not characters: "AB" becomes 00 00 00 02 41 42.
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);

		// The framed bytes are copied out, and this array is what encode writes to the channel.
		byte[] result = new byte[buf.readableBytes()];
		buf.readBytes(result);
		ThDevice device = (ThDevice) this.deviceManager.getDeviceByChannel(ctx.channel());
		String txt = ConverUtil.getHexBuf(buf);
		if (device != null && WebSocketManager.getInstance().checkDevice(device.getDeviceNumber(), null, null)) {
			WebSocketManager.getInstance().sendMsgToSocket("TH-Encode: ", txt);
		}
		logger.info("TH-Encode: " + txt);
		return result;
	}

}
