/*
 * Process-wide singleton that frames byte payloads with a device number and writes them to one
 * Netty channel, which changeChannel sets or replaces.
 */
package com.zw.handle;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;

public class RuiMingVideoManager extends Manager{
	private static RuiMingVideoManager manager = new RuiMingVideoManager();
	public static RuiMingVideoManager getInstance() {return manager;}
	private Channel channel;
	
	public void changeChannel(Channel channel) {
		this.channel=channel;
	}
	
	/**
	 * Frame layout: byte 36, a 4-byte length of 16 plus the payload size, the device number padded
	 * with spaces to 16 bytes, then the payload. Example: 10-byte payload and "ABC" give length 26
	 * and 13 spaces. Longer numbers are not cut, and with no active channel the message is
	 * dropped.
	 */
	public void sendMsg(byte[] bytes,String deviceNumber) {
		ByteBuf buf = PooledByteBufAllocator.DEFAULT.buffer();
		buf.writeByte(36);
		buf.writeInt(0x10+bytes.length);
		byte[] device = deviceNumber.getBytes();
		buf.writeBytes(device);
		// 设备号不足16字节时用空格补齐
		if(device.length<16) {
			int m=16-device.length;
			for(int i=0;i<m;i++) {
				buf.writeByte(32);
			}
		}
		buf.writeBytes(bytes);
		byte[] msg= new byte[buf.readableBytes()];
		buf.readBytes(msg);
		if(channel!=null&&channel.isActive()) channel.writeAndFlush(msg);
		buf.release();
	}
	
	@Override
	public void cacheUselessClear() {
		
	}

}
