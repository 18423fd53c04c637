/*
 * Frames outgoing KKSMsg objects as bytes: start mark, length, message ID, optional body, serial
 * number, CRC-16 and the 0x0D 0x0A stop mark. The frame is built in a scratch buffer and its CRC
 * is computed over the length, ID, body and serial bytes. The whole frame is then copied to the
 * output, logged, and pushed as hex to the WebSocket watcher of the channel's device. Other object
 * types produce no output.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.msg.kks.KKSMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.util.CRCUtil;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KKSEncoder extends MessageToByteEncoder<Object> {

    private Logger log = LoggerFactory.getLogger(KKSEncoder.class);

    private DeviceManager deviceManager;

    public KKSEncoder(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        if (!(object instanceof KKSMsg)) {

        } else {
            KKSMsg msg = (KKSMsg) object;
            ByteBuf interim = Unpooled.buffer(10);		//临时报文字节流

            int lenType = 1; //消息长度类型
            byte[] bytes = null;

            switch (msg.getMsgID()) {
                default:
                    break;
            }
            // 0x7878 frames use a 1-byte length field and 0x7979 frames a 2-byte one, matching how
            // KKSTotalDecoder sets lenType.
            if (lenType == 1) {
                interim.writeByte(0x78).writeByte(0x78);
            } else {
                interim.writeByte(0x79).writeByte(0x79);
            }

            if (bytes == null) {
                if (lenType == 1) {
                    // 5 covers the ID byte, the 2-byte serial number and the 2 CRC bytes, the same
                    // count KKSDecoder.validation expects.
                    interim.writeByte(5);
                } else {
                    interim.writeShort(5);
                }

                interim.writeByte(msg.getMsgID());
                interim.writeShort(msg.getMsgSN());
            } else {
                if (lenType == 1) {
                    interim.writeByte(bytes.length + 5);
                } else {
                    interim.writeShort(bytes.length + 5);
                }

                interim.writeByte(msg.getMsgID());
                interim.writeBytes(bytes);
                interim.writeShort(msg.getMsgSN());
            }

            // Skips the 2-byte start mark so the CRC covers only the length field onward; a
            // 1-byte-length frame with ID 0x13 and serial 1 checks the bytes 05 13 00 01.
            interim.readShort();
            byte[] checkBytes = new byte[interim.readableBytes()];
            interim.readBytes(checkBytes);
            interim.writeShort(CRCUtil.GetCrc16(checkBytes));
            interim.writeByte(0x0d).writeByte(0x0a);


            // Rewinds to the start mark so the copy holds the full frame: 10 bytes when there is
            // no body, which exactly fills the initial capacity.
            interim.readerIndex(0);
            byte[] out = new byte[interim.readableBytes()];
            interim.readBytes(out);
            String txt = ConverUtil.getHexBytes(out);
            KKSDevice device = (KKSDevice) deviceManager.getDeviceByChannel(context.channel());
            if(device != null) {
                if(WebSocketManager.getInstance().checkDevice(device.getDeviceNumber() , null, null)) {
                    WebSocketManager.getInstance().sendMsgToSocket("KKS-Decode: ", txt);
                }
            }
            log.info("KKS Encode:" + txt);
            buf.writeBytes(out);

            // The frame has already been copied into out, so the scratch buffer can be freed.
            interim.release();
        }
    }
}
