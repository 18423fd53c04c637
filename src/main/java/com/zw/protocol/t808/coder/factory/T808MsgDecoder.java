/*
 * Turns one T808 frame into a T808Message, checks which channels may send it, and copies it to
 * other outlets. decode parses the head and drops frames with a bad length. It closes unknown
 * channels that send anything other than register-type messages. It then decodes the body through
 * the subclass's getBodyByID, or, for split messages, through getBodyBySub, which buffers packages
 * and asks for missing ones. The raw frame is mirrored to the WebSocket monitor and, when
 * subscribed, to forwarding clients keyed by IMEI.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSONArray;
import com.zw.domain.device.t808.SubPackageData;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.MultimediaAck_11;
import com.zw.domain.msg.t808.body.Register;
import com.zw.domain.msg.t808.body.ReissueSubpackage;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.RuiMingVideoManager;
import com.zw.handle.WebSocketManager;
import com.zw.handle.t808.SubPackageDataManager;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.protocol.t808.coder.decode.DeCodeBody;
import com.zw.protocol.t808.coder.decode.DeCodeHead;
import com.zw.protocol.util.ConverUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息解码器
 */
public abstract class T808MsgDecoder extends T808CheckDecoder {

    private Logger log = LoggerFactory.getLogger(T808MsgDecoder.class);

    /**
     * Must be set through its setter before frames are decoded, since decode calls it for channel
     * checks and forwarding.
     */
    private T808ForwardedClientManager t808ForwardedClientManager;

    /**
     * Holds split messages that are partly received, keyed by sender, message ID and first serial.
     */
    private SubPackageDataManager subPackageDataManager;


    public T808MsgDecoder(DeviceManager deviceManager, RegisterManager registerManager) {
        super(deviceManager, registerManager);
    }

    public T808MsgDecoder setT808ForwardedClientManager(T808ForwardedClientManager t808ForwardedClientManager) {
        this.t808ForwardedClientManager = t808ForwardedClientManager;
        return this;
    }

    public T808MsgDecoder setSubPackageDataManager(SubPackageDataManager subPackageDataManager) {
        this.subPackageDataManager = subPackageDataManager;
        return this;
    }

    @Override
    protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {
        if (in == null) {
            return null;
        }
        // The finally block releases in on every path, so body decoders, including discardBuf,
        // must finish with it before decode returns.
        try {
            log.info("[" + ctx.channel().remoteAddress().toString() + "]T808Decode: " + ConverUtil.getHexBuf(in));
            DeCodeHead head = new DeCodeHead(in);
            // A frame whose declared length does not fit is logged, mirrored if its mobile number
            // is watched, and dropped by returning null.
            if (!head.isValidity()) {
                if (WebSocketManager.getInstance().checkDevice(null, head.getMobile(), null)) {
                    WebSocketManager.getInstance().sendMsgToSocket("T808Decode: ", ConverUtil.getHexBytes(original));
                    WebSocketManager.getInstance().sendMsgToSocket("T808Decode: ", "消息长度有误");
                }
                log.error("T808Decode: 消息长度有误");
                return null;
            }
            DeCodeBody body = null;
            Integer msgID = head.getMsgID();

            // Falls back to the mobile number, so a frame on a channel not bound to any device can
            // still be matched.
            T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx.channel());
            if (device == null) {
                device = T808ReceiveManager.getInstance().getDevice(head.getMobile());
            }
            if (device != null && (msgID.equals(5381) || msgID.equals(5384))) {
                RuiMingVideoManager.getInstance().sendMsg(original, device.getIMEI());
            }


            // Messages 256, 1 and 258 may arrive on an unknown channel. Any other ID there is kept
            // only if the channel belongs to a superior platform, a peer platform or a forwarding
            // client; otherwise the channel is closed and the frame dropped.
            if (msgID != 256 && msgID != 1 && msgID != 258 && !deviceManager.checkChanel(ctx.channel())) {
                boolean receiveFlag = !T808ReceiveManager.getInstance().checkSuperiorPlatform(ctx.channel()) &&
                        !T808ReceiveManager.getInstance().checkPeerPlatform(ctx.channel()) &&
                        !t808ForwardedClientManager.checkChanel(ctx.channel());
                if (WebSocketManager.getInstance().checkDevice(null, head.getMobile(), null) && receiveFlag) {
                    WebSocketManager.getInstance().sendMsgToSocket("T808Decode: ", ConverUtil.getHexBytes(original));
                }
                if (receiveFlag) {
                    log.error("非法连接" + "[" + ctx.channel().remoteAddress() +
                            "]非法消息，断开连接，连接手机号为：" + head.getMobile() + "，消息ID为：" + msgID);
                    ctx.channel().close();
                    return null;
                }
            }
            // A package sum of 0 marks an unsplit message. Otherwise body stays null until the set
            // is complete, and the message is returned with its head only.
            if (head.getPackageSum() == 0) {
                body = getBodyByID(msgID, in, head.getBodySize());
            } else {
                body = getBodyBySub(in, head, device);
            }
            boolean webSocketFlag = false;
            if (device != null) {
                webSocketFlag = WebSocketManager.getInstance().checkDevice(device.getIMEI(), head.getMobile(), device.getPlateLicense());
                if (t808ForwardedClientManager.isSubscribe()) {
                    t808ForwardedClientManager.sendMsg(device.getIMEI(), original);
                }
            } else if (msgID == 256) {
                Register register = (Register) body.getBody();
                webSocketFlag = WebSocketManager.getInstance().checkDevice(register.getDeviceImei(), head.getMobile(), register.getPlateLicense());
                if (t808ForwardedClientManager.isSubscribe()) {
                    t808ForwardedClientManager.sendMsg(((Register) body.getBody()).getDeviceImei(), original);
                }
            } else {
                webSocketFlag = WebSocketManager.getInstance().checkDevice(null, head.getMobile(), null);
            }
            T808Message msg = new T808Message();
            msg.setMsgHead(head);
            if (body != null) {
                body.discardBuf(in);
                msg.setMsgBody(body.getBody());
            }
            if (webSocketFlag) {
                WebSocketManager.getInstance().sendMsgToSocket("T808Decode: ", ConverUtil.getHexBytes(original));
            }
            return msg;

        } catch (Exception ex) {
            // A parse error is logged with the raw frame and the frame is dropped; the channel
            // stays open.
            log.error("非法消息:" + ConverUtil.getHexBytes(original) + ";异常信息:" + ex.getMessage());
            return null;
        } finally {
            in.release();
        }
    }

    protected abstract DeCodeBody getBodyByID(int msgID, ByteBuf in, int bodySize);


    /**
     * Stores one package of a split message and returns the decoded whole body only when the last
     * package completes the set; every other call returns null. The device must be known, because
     * its channel or mobile number builds the key and receives resend requests.
     */
    private DeCodeBody getBodyBySub(ByteBuf in, DeCodeHead head, T808Device device) {
        int initial_msgSN = head.getMsgSN();
        int packageSum = head.getPackageSum();
        int packageNO = head.getPackageNO();
        int msgID = head.getMsgID();
        //由当前包序号推算首包流水号
        if (packageNO != 1) {
            // Serials wrap at 65536. For example, serial 2 on package 5 gives 2-5+1 = -2, then
            // +65536 = 65534.
            initial_msgSN = (initial_msgSN - packageNO + 1) < 0 ? ((initial_msgSN - packageNO) + 1 + 65536) : ((initial_msgSN - packageNO) + 1);
        }
        // The key uses the remote address when the device has a channel and its mobile number
        // otherwise, so all packages of one message from one sender share one entry.
        StringBuilder packageKey = new StringBuilder();
        if (device.getChannel() != null) {
            packageKey.append(device.getChannel().remoteAddress().toString()).append("_").append(msgID).append("_").append(initial_msgSN);
        } else {
            packageKey.append(device.getMobile()).append("_").append(msgID).append("_").append(initial_msgSN);
        }
        SubPackageData data = subPackageDataManager.getData(packageKey.toString());
        if (data == null) {
            data = new SubPackageData(packageSum);
            subPackageDataManager.put(packageKey.toString(), data);
        }
        // Earlier packages are only stored; assembly is tried only when the package numbered
        // packageSum arrives.
        if (packageSum == packageNO) {
            data.add(in, packageNO, head.getBodySize());
        } else {
            data.add(in, packageNO, head.getBodySize());
            return null;
        }
        // A non-null buffer means every package is present, so the entry is removed and the joined
        // bytes are decoded as one body of their full length.
        ByteBuf buf = data.getBuff();
        if (buf != null) {
            subPackageDataManager.remove(packageKey.toString());
            return getBodyByID(msgID, buf, buf.readableBytes());
        } else if (head.getMsgID() == 2049) {
            MultimediaAck_11 multimediaAck = new MultimediaAck_11();
            multimediaAck.setMsgSNACK(head.getMsgSN());
            multimediaAck.setReturnIDs(data.getReissueIDs());
            multimediaAck.setSum(data.getReissueIDs().size());
            multimediaAck.setID(head.getMsgSN());
            T808Message msg = new T808Message();
            T808MsgHead msgHead = new T808MsgHead();
            msgHead.setMsgID(34816);
            msgHead.setMobile(device.getMobile());
            msgHead.setMsgSN(device.getMsgSn());
            msg.setMsgHead(msgHead);
            msg.setMsgBody(multimediaAck);
            device.getChannel().writeAndFlush(msg);
        }
        reissueSubpackage(initial_msgSN, data, device);
        return null;
    }


    private void reissueSubpackage(int initialMsgSN, SubPackageData data, T808Device device) {
        JSONArray reissueIDs = data.getReissueIDs();
        if (reissueIDs == null) {
            return;
        }
        T808Message msg = new T808Message();
        T808MsgHead head = new T808MsgHead();
        // Message 32771 names the split message by its first serial and lists the package IDs
        // still missing.
        head.setMsgID(32771);
        head.setMobile(device.getMobile());
        head.setMsgSN(device.getMsgSn());
        msg.setMsgHead(head);
        ReissueSubpackage subpackage = new ReissueSubpackage();
        subpackage.setInitialMsgSN(initialMsgSN);
        subpackage.setReissueIDs(reissueIDs);
        subpackage.setSum(reissueIDs.size());
        msg.setMsgBody(subpackage);
        device.getChannel().writeAndFlush(msg);
    }

}
