/*
 * Turns a CRC-checked KKS frame body into a KKSMsg. It checks the length field, reads the message
 * ID, closes channels that send anything but a login (0x01) before being accepted, mirrors the
 * frame as hex to the device's WebSocket watcher, and hands the rest to the body decoder chosen by
 * ID. After the body it reads the 2-byte serial number, so every body decoder must stop just
 * before those bytes.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.msg.kks.KKSLogin;
import com.zw.domain.msg.kks.KKSMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.kks.coder.decode.DeAlarm;
import com.zw.protocol.kks.coder.decode.DeGps;
import com.zw.protocol.kks.coder.decode.DeHeart;
import com.zw.protocol.kks.coder.decode.DeLBSMsg;
import com.zw.protocol.kks.coder.decode.DeLogin;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KKSDecoder extends KKSTotalDecoder {

    private Logger log = LoggerFactory.getLogger(KKSDecoder.class);

    private DeviceManager deviceManager;

    public KKSDecoder(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType) throws ParseException {
        // Taken before validation reads the length field, so the pushed hex includes that field.
        String txt = ConverUtil.getHexBuf(in);
        if (!validation(in, lenType)) {
            log.error("[" + ctx.channel().remoteAddress().toString() + "]消息长度不匹配，此条消息将被舍弃");
            return null;
        }
        KKSMsg msg = new KKSMsg();
        Integer msgID = in.readByte() & 0xFF;		// 消息ID
        KKSDevice device = (KKSDevice) deviceManager.getDeviceByChannel(ctx.channel());
        // Only a login may arrive on a channel that checkChanel does not accept; any other ID
        // closes the connection and yields no message.
        if(!(msgID == 1) && !deviceManager.checkChanel(ctx.channel())) {
            log.error("康凯斯-非法连接的非法消息，不予处理，并断开连接" );
            ctx.channel().close();
            return null;
        }


        // 将报文推送
        if(device != null) {
            if(WebSocketManager.getInstance().checkDevice(device.getDeviceNumber() , null, null)) {
                WebSocketManager.getInstance().sendMsgToSocket("KKS-Decode: ", txt);
            }
        }
        msg.setMsgID(msgID);
        switch (msgID) {				// 判断消息ID
            case 0x01:
                msg.setBody(new DeLogin().decode(in));
                KKSLogin login =(KKSLogin) msg.getBody();
                // For a login, the device number comes from the body just decoded, so the hex is
                // pushed here using that number.
                if(WebSocketManager.getInstance().checkDevice(login.getDeviceNumber(), null, null)) {
                    WebSocketManager.getInstance().sendMsgToSocket("KKS-Decode: ", txt);
                }
                break;
            case 0x12:
            case 0x22: msg.setBody(new DeGps().decode(in)); break;			// GPS定位信息
            case 0x13: msg.setBody(new DeHeart().decode(in)); break;		// 心跳包
            case 0x26:
            case 0x27: msg.setBody(new DeAlarm().decode(in)); break;		// 报警包
            // The device's agreement value decides whether DeLBSMsg shifts the time. Without a
            // registered device, the message carries no body.
            case 0x28: if(deviceManager.getDeviceByChannel(ctx.channel()) != null) {
                msg.setBody(new DeLBSMsg().decode(in, device.getAgreement()));		// LBS 信号
            } else {
                log.error("[" + ctx.channel().remoteAddress() + "]此设备未经平台注册，无法得知LBS信息");
            }
                break;
        }
        msg.setMsgSN(in.readShort() & 0xFFFF);						// 消息流水号
        // Frees the buffer that KKSTotalDecoder.checkValidity allocated for this body.
        in.release();
        return msg;
    }

    /**
     * The length field counts everything after itself plus the 2 CRC bytes, which checkValidity
     * has already stripped. It is 1 byte for lenType 1 (0x7878 frames) and 2 bytes otherwise.
     * Example: ID, no body and serial number leave 3 bytes, so the field must be 5.
     */
    private boolean validation(ByteBuf in, Integer lenType) {
        int len = 0;
        if(lenType == 1) {
            len = in.readByte() & 0xFF;
        } else {
            len = in.readShort() & 0xFFFF;
        }
        return len == in.readableBytes() + 2;
    }


}
