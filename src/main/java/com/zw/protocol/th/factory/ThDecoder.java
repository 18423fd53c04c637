/*
 * Turns one framed TH message into a THMsg and mirrors its hex dump to the log and, for monitored
 * devices, to the web socket. decode finds the device bound to the channel, builds the hex text
 * and calls onDecode. onDecode chooses the body decoder from the first byte: '*' is a login frame,
 * while '$', 'X', 'Y' and 'Z' are position frames that share one message ID.
 */
package com.zw.protocol.th.factory;

import com.zw.domain.device.th.ThDevice;
import com.zw.domain.msg.th.THMsg;
import com.zw.domain.msg.th.THMsgHead;
import com.zw.domain.msg.th.body.ThLogin;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebSocketManager;
import com.zw.protocol.th.coder.decoder.DeTHPosition;
import com.zw.protocol.th.coder.decoder.DeTHPositionx;
import com.zw.protocol.th.coder.decoder.DeTHPositiony;
import com.zw.protocol.th.coder.decoder.DeVDevice;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 天禾解码器
 *
 */
public class ThDecoder extends ThCheckDecoder {
    private static final Logger logger = LoggerFactory.getLogger(ThDecoder.class);
    private DeviceManager deviceManager;
    private String V;

    public ThDecoder(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected THMsg decode(ByteBuf in, ChannelHandlerContext ctx) throws Exception {
        String pass = ctx.channel().remoteAddress().toString();
        ThDevice device = (ThDevice) this.deviceManager.getDeviceByChannel(ctx.channel());
        // The hex text is built once here and reused by the log, the socket and the login check in
        // onDecode.
        String txt = ConverUtil.getHexBuf(in);
        // A device bound to this channel is only found once it has been registered, so the login
        // frame is checked again by IMEI further down.
        if (device != null && WebSocketManager.getInstance().checkDevice(device.getDeviceNumber(), null, null)) {
            WebSocketManager.getInstance().sendMsgToSocket("TH-Decode: ", txt);
        }
        logger.info("TH-Decode: " + txt);
        THMsg obj = onDecode(in, pass, txt);
        return (obj != null) ? obj : null;
    }

    public THMsg onDecode(ByteBuf in, String pass, String txt) {
        // The first byte is read to pick the frame type, then the index goes back to 0 so each
        // body decoder sees the whole frame, start byte included.
        char flag = (char) in.readByte();
        in.readerIndex(0);
        THMsg thMsg = new THMsg();
        THMsgHead head = new THMsgHead();
        switch (flag) {
            case '*':
                // Login frames get message ID 12289, and the head text is that number rather than
                // the start character.
                head.setHead("12289");
                thMsg.setHead(head);
                thMsg.setMsgID(12289);
                thMsg.setBody(new DeVDevice().decode(in));
                ThLogin login = (ThLogin) thMsg.getBody();
                // At login the channel may not yet be bound to a device, so monitoring is checked
                // by the IMEI from the decoded body.
                if (login != null && WebSocketManager.getInstance().checkDevice(login.getImei(), null, null)) {
                    WebSocketManager.getInstance().sendMsgToSocket("TH-Decode: ", txt);
                }
                break;
            case '$':
                head.setHead("$");
                thMsg.setHead(head);
                // All four position variants use message ID 12384 and differ only in the head text
                // and the body decoder.
                thMsg.setMsgID(12384);
                thMsg.setBody(new DeTHPosition().decode(in));
                break;
            case 'X':
                thMsg.setMsgID(12384);
                head.setHead("X");
                thMsg.setHead(head);
                thMsg.setBody(new DeTHPositionx().decode(in));
                break;
            case 'Y':
                head.setHead("Y");
                thMsg.setHead(head);
                thMsg.setMsgID(12384);
                thMsg.setHead(head);
                thMsg.setBody(new DeTHPositiony().decode(in));
                break;
            case 'Z':
                head.setHead("Z");
                thMsg.setHead(head);
                thMsg.setMsgID(12384);
                // 'Z' frames are parsed with the same decoder as 'Y'.
                thMsg.setBody(new DeTHPositiony().decode(in));
        }
        // Clearing resets both indices of the single-frame buffer that ThCheckDecoder created for
        // this call.
        in.clear();
        return thMsg;
    }
}
