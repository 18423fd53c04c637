/*
 * Handles one inbound T809 branch link on a Netty pipeline. It reads decoded T809Message objects,
 * copies each one to web clients, finds the platform parameters by the peer's IP, and dispatches
 * on the message ID. Link messages (connect, logout, keep-alive) are answered on the same channel.
 * Business messages are turned into MainVehicleInfo by a JSON round trip. Each is then answered on
 * the main link through T809Manager, or translated into a T808 command written to the vehicle's
 * device channel, which is found through VehicleDao and DeviceManager. The injected collaborators
 * are used without null checks, so every setter must be called before the handler receives events.
 * A playback request stores its channel in the shared PublicVariable map, and a later playback
 * control for the same vehicle reads it back.
 */
package com.zw.protocol.t809.coder.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.PublicVariable;
import com.zw.component.VideoConfig;
import com.zw.dao.VehicleDao;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.body.CallBack;
import com.zw.domain.msg.t808.body.MediaStorage;
import com.zw.domain.msg.t808.body.Photograph;
import com.zw.domain.msg.t808.body.TravelRecordCM;
import com.zw.domain.msg.t808.video.FileUploadControl;
import com.zw.domain.msg.t808.video.RealTranmission;
import com.zw.domain.msg.t808.video.RealTranmissionControl;
import com.zw.domain.msg.t808.video.RemotePlayback;
import com.zw.domain.msg.t808.video.RemotePlaybackControl;
import com.zw.domain.msg.t808.video.VideoResources;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809PlatformParam;
import com.zw.domain.msg.t809.body.BranchBreak;
import com.zw.domain.msg.t809.body.BranchConnectReq;
import com.zw.domain.msg.t809.body.BranchConnectionAck;
import com.zw.domain.msg.t809.body.BranchLogout;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.module.DownLoadMsgControl;
import com.zw.domain.msg.t809.body.module.DownLoadMsgStartUp;
import com.zw.domain.msg.t809.body.module.DownLoadMsgStartUpAck;
import com.zw.domain.msg.t809.body.module.DownPlaybackMsgControl;
import com.zw.domain.msg.t809.body.module.ExchangeVehicleAck;
import com.zw.domain.msg.t809.body.module.MainModule;
import com.zw.domain.msg.t809.body.module.MonitorReq;
import com.zw.domain.msg.t809.body.module.PlayBackMsgStartUp;
import com.zw.domain.msg.t809.body.module.PlayBackMsgStartUpAck;
import com.zw.domain.msg.t809.body.module.ReCarInfo;
import com.zw.domain.msg.t809.body.module.RealVideoFileListReq;
import com.zw.domain.msg.t809.body.module.RealVideoFileListReqAck;
import com.zw.domain.msg.t809.body.module.RealVideoMsg;
import com.zw.domain.msg.t809.body.module.RealVideoStartUp;
import com.zw.domain.msg.t809.body.module.RealVideoStartUpAck;
import com.zw.domain.msg.t809.body.module.SupervisionAck;
import com.zw.domain.msg.t809.body.module.SupervisionReq;
import com.zw.domain.msg.t809.body.module.TakePhotosReq;
import com.zw.domain.msg.t809.body.module.UpTravelReq;
import com.zw.domain.msg.t809.body.module.UpVehicleAck;
import com.zw.domain.msg.t809.body.module.VehicleMsgReq;
import com.zw.domain.msg.t809.body.module.VehicleStatic;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.t809.ExchangeManager;
import com.zw.handle.t809.T809Manager;
import com.zw.handle.t809.T809MsgUpManager;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T809业务处理类 处理上行与下行业务
 */
public class T809ServerHandler extends ChannelInboundHandlerAdapter {

    /**
     * One logger shared by all handler instances; channelRead logs every inbound message through
     * it.
     */
    private static final Logger LOG = LoggerFactory.getLogger(T809ServerHandler.class);

    /**
     * Maps a plate number and plate color to a device ID; each branch that commands a device
     * starts with this lookup.
     */
    private VehicleDao vehicleDao;

    /**
     * Builds outgoing T809 and T808 messages, the web copy of inbound messages, and the link
     * status message pushed to web clients.
     */
    private MsgUtil msgUtil;

    /**
     * Updated only by exchange acknowledgements: activated on result 0, or the vehicle's exchange
     * info is removed otherwise.
     */
    private ExchangeManager exchangeManager;

    /**
     * Cache of upstream messages keyed by message ID; downExgMsg replays entries 4618 and 4619 to
     * the main link.
     */
    private T809MsgUpManager t809MsgUpManager;

    /**
     * Each setter returns this so the handler can be configured in one chained expression.
     */
    public T809ServerHandler setT809MsgUpManager(T809MsgUpManager t809MsgUpManager) {
        this.t809MsgUpManager = t809MsgUpManager;
        return this;
    }

    /**
     * Receives a copy of every inbound message, plus status messages after link verification and
     * disconnection.
     */
    private WebClientManager webClientManager;

    /**
     * Resolves a device ID to the connected T808Device whose channel carries the commands built
     * here.
     */
    private DeviceManager deviceManager;

    /**
     * Supplies the video server host, its TCP ports and the FTP settings placed into outgoing
     * video commands and acknowledgements.
     */
    private VideoConfig videoConfig;

    /**
     * Holds the platform parameters keyed by branch IP, tracks branch status and the branch
     * channel, and sends messages to the main link.
     */
    private T809Manager t809Manager;

    public T809ServerHandler setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
        return this;
    }

    public T809ServerHandler setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        return this;
    }

    public T809ServerHandler setT809Manager(T809Manager t809Manager) {
        this.t809Manager = t809Manager;
        return this;
    }

    public T809ServerHandler setVehicleDao(VehicleDao vehicleDao) {
        this.vehicleDao = vehicleDao;
        return this;
    }

    public T809ServerHandler setExchangeManager(ExchangeManager exchangeManager) {
        this.exchangeManager = exchangeManager;
        return this;
    }

    public T809ServerHandler setMsgUtil(MsgUtil msgUtil) {
        this.msgUtil = msgUtil;
        return this;
    }

    public T809ServerHandler setWebClientManager(WebClientManager webClientManager) {
        this.webClientManager = webClientManager;
        return this;
    }


    /**
     * 处理从链路收到的消息
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        // Logs the whole message serialized to JSON on every read, before any dispatch.
        LOG.info("T809从链路接收到消息：" + JSON.toJSONString(msg));

        // Relies on an earlier decoder in the pipeline producing T809Message; any other object
        // fails this cast.
        T809Message message = (T809Message) msg;
        Integer msgID = message.getMsgHead().getMsgID();// 消息ID

        // Every inbound message is mirrored to web clients before dispatch, whatever its ID and
        // even if no case below handles it.
        webClientManager.sendCheckT809MsgToWeb(msgUtil.getMsg(message));

        // A new formatter per read keeps it local to this call, because SimpleDateFormat instances
        // are not thread-safe. It yields 12 digits, two each for year, month, day, hour, minute
        // and second, in the JVM's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");

        // The peer's IP is the key for all platform parameter lookups in this handler.
        String address = MsgUtil.getIpByChannel(ctx.channel());

        // Looked up once before the switch; business cases use its main-link IP and its first
        // authorize code. Link verification looks the parameters up again on its own.
        T809PlatformParam platformParam = t809Manager.getPlatformParamByBranchIp(address);

        // Message IDs without a case fall through silently; they have still been logged and
        // mirrored to the web.
        switch (msgID) {
            case 36865:
                // 从链路连接请求消息
                checkVerify(message.getMsgBody(), ctx.channel(), address);
                break;
            case 36867:
                // 从链路退出请求消息
                BranchLogout logout = (BranchLogout) message.getMsgBody();
                // Answers with message 36868 and no body on the same channel; the channel is left
                // open here.
                ctx.channel().writeAndFlush(msgUtil.getT809Message(36868, null));
                break;
            case 36869:
                // 链路保持请求消息
                ctx.channel().writeAndFlush(msgUtil.getT809Message(36870, null));
                break;
            case 37376:
                // Each business group is delegated together with the main-link IP taken from the
                // platform parameters found for this branch.
                downExgMsg(message.getMsgBody(), platformParam.getIp());
                break;
            case 37632:
            // Two message IDs share the warning handler; downWarnMsg only acts on its own inner
            // data type.
            case 37888:
                downWarnMsg(message.getMsgBody(), platformParam.getIp());
                break;
            case 38400:
                downBaseMsg(message.getMsgBody(), platformParam.getIp());
                break;
            case 38144:
                downCtrlMsg(message.getMsgBody(), platformParam.getIp());
                break;
            case 38912:
                // The JSON round trip converts whatever body type the decoder produced into
                // MainVehicleInfo, exposing plate, color, data type and raw data.
                MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                // Inner dispatch on the data type; any unlisted type is ignored with no reply.
                switch (info.getDataType()) {
                    case 38913:
                        // 实时音视频传输请求
                        RealVideoStartUp realVideoStartUp = JSON.parseObject(JSON.toJSONString(info.getData()), RealVideoStartUp.class);
                        // A request passes if it carries GNSS data, or else if its authorize code
                        // equals the platform's first authorize code. Because of short-circuit
                        // evaluation, the code is only compared when GNSS data is null.
                        if (realVideoStartUp.getGnssData() != null || realVideoStartUp.getAuthorizeCode().equals(platformParam.getAuthorizeCode1())) {
                            RealVideoStartUpAck realVideoStartUpAck = new RealVideoStartUpAck();
                            realVideoStartUpAck.setResult(0);
                            realVideoStartUpAck.setServerIp(videoConfig.checkServer);
                            realVideoStartUpAck.setServerPort(videoConfig.checkResourceTcpPort);
                            // Wraps the ack with data length 35, data type 6145 and message ID
                            // 6144. The ack goes to the main link before the device is contacted,
                            // so it is sent even when no device is found below.
                            message = getT809Vehicle(realVideoStartUpAck, 35, 6145, 6144, info);
                            t809Manager.sendToMainByServerIp(message, platformParam.getIp());

                            // 发送0x9101-实时音视频传输请求
                            RealTranmission realTranmission = new RealTranmission();
                            // 37121 is 0x9101, the request named in the comment above; only the
                            // channel comes from the platform request, and the server IP and ports
                            // come from configuration.
                            realTranmission.setChannelNum(realVideoStartUp.getChannelId());
                            realTranmission.setServerIp(videoConfig.checkServer);
                            realTranmission.setStreamType(0);
                            // Maps the request's resource type onto the device's type field: 0
                            // gives 0, 1 gives 3, 2 gives 1, and any other value gives 0. For
                            // example, an audio-only request (1) produces type 3.
                            switch (realVideoStartUp.getAvitemType()) {
                                // 音视频资源类型 0：音视频 ；1：音频；2：视频
                                case 0:
                                    realTranmission.setType(0);
                                    break;
                                case 1:
                                    realTranmission.setType(3);
                                    break;
                                case 2:
                                    realTranmission.setType(1);
                                    break;
                                default:
                                    realTranmission.setType(0);
                                    break;
                            }
                            realTranmission.setTcpPort(videoConfig.checkTcpPort);
                            realTranmission.setUdpPort(0);
                            // If the plate and color have no device ID, or that device is not
                            // connected, nothing is written to a device.
                            String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                            if (deviceId != null) {
                                T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                                if (device != null) {
                                    device.getChannel().writeAndFlush(msgUtil.getT808Message(37121, realTranmission, device));
                                }
                            }
                        } else {
                            // A rejected request gets result 4. Its ack carries checkTcpPort,
                            // whereas the accepted path uses checkResourceTcpPort, and no device
                            // command is sent.
                            RealVideoStartUpAck realVideoStartUpAck = new RealVideoStartUpAck();
                            realVideoStartUpAck.setResult(4);
                            realVideoStartUpAck.setServerIp(videoConfig.checkServer);
                            realVideoStartUpAck.setServerPort(videoConfig.checkTcpPort);
                            message = getT809Vehicle(realVideoStartUpAck, 35, 6145, 6144, info);
                            t809Manager.sendToMainByServerIp(message, platformParam.getIp());
                        }
                        break;
                    case 38914:
                        // 实时音视频传输控制请求
                        info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                        RealVideoMsg realVideoMsg = JSON.parseObject(JSON.toJSONString(info.getData()), RealVideoMsg.class);
                        // 发送0x9102-实时音视频传输控制
                        RealTranmissionControl realTranmissionControl = new RealTranmissionControl();
                        realTranmissionControl.setChannelNum(realVideoMsg.getChannelId());
                        realTranmissionControl.setChangeStreamType(0);
                        realTranmissionControl.setCloseVideoType(0);
                        realTranmissionControl.setControl(0);
                        String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                        if (deviceId != null) {
                            T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                            if (device != null) {
                                device.getChannel().writeAndFlush(msgUtil.getT808Message(37122, realTranmissionControl, device));
                            }
                        }
                        break;
                }
                break;
            case 39168:
                // 上传车辆音视频资源列表请求
                info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                switch (info.getDataType()) {
                    case 39170:
                        RealVideoFileListReq realVideoFileListReq = JSON.parseObject(JSON.toJSONString(info.getData()), RealVideoFileListReq.class);
                        // Same authorization rule as the real-time video request: GNSS data
                        // present, or a matching first authorize code.
                        if (realVideoFileListReq.getGnssData() != null || realVideoFileListReq.getAuthorizeCode().equals(platformParam.getAuthorizeCode1())) {
                            // 发送0x9205-视频资源列表查询请求
                            VideoResources videoResources = new VideoResources();
                            videoResources.setChannelNum(realVideoFileListReq.getChannelId());
                            // Request times are seconds since the epoch, multiplied by 1000 to
                            // milliseconds before formatting. For example, 1000 seconds becomes
                            // 1,000,000 ms.
                            videoResources.setStartTime(simpleDateFormat.format(new Date(realVideoFileListReq.getStartTime().longValue() * 1000L)));
                            videoResources.setEndTime(simpleDateFormat.format(new Date(realVideoFileListReq.getEndTime().longValue() * 1000L)));
                            videoResources.setAlarm(realVideoFileListReq.getAlarm());
                            videoResources.setVideoType(realVideoFileListReq.getAvitemType());
                            videoResources.setStreamType(realVideoFileListReq.getStreamType());
                            videoResources.setStorageType(realVideoFileListReq.getMemType());
                            videoResources.setFileSize(0L);
                            String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                            if (deviceId != null) {
                                T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                                if (device != null) {
                                    // 37381 is 0x9205; no acknowledgement is sent to the main link
                                    // on this path.
                                    device.getChannel().writeAndFlush(msgUtil.getT808Message(37381, videoResources, device));
                                }
                            }
                        } else {
                            // A rejected list query gets result 4 and an empty list. It is sent
                            // through the branch channel it arrived on, with length 5, data type
                            // 6402 and message 6400, unlike the other rejections, which are routed
                            // by server IP.
                            RealVideoFileListReqAck reqAck = new RealVideoFileListReqAck();
                            reqAck.setResult(4);
                            reqAck.setFileList(new ArrayList<>());
                            t809Manager.sendToMainByChannel(getT809Vehicle(reqAck, 5, 6402,
                                    6400, info), ctx.channel());

                        }
                        break;
                }
                break;
            case 39424:
                info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                switch (info.getDataType()) {
                    case 39425:
                        // 下发远程录像回放请求
                        info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                        PlayBackMsgStartUp playBackMsgStartUp = JSON.parseObject(JSON.toJSONString(info.getData()), PlayBackMsgStartUp.class);
                        // 发送0x9201-远程录像回放请求
                        PublicVariable.T809_RESOURCE_CHANNEL_NUMBER.put(info.getVehicleNo() + "_" + info.getVehicleColor(), playBackMsgStartUp.getChannelId());
                        RemotePlayback remotePlayback = new RemotePlayback();
                        remotePlayback.setChannelNum(playBackMsgStartUp.getChannelId());
                        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the
                        // boxed long result formats the same as wrapping it in a Date.
                        remotePlayback.setEndTime(simpleDateFormat.format(playBackMsgStartUp.getPlayBackEndTine() * 1000L));
                        remotePlayback.setStartTime(simpleDateFormat.format(playBackMsgStartUp.getPlayBackStartTine() * 1000L));
                        remotePlayback.setServerIp(videoConfig.checkServer);
                        remotePlayback.setTcpPort(videoConfig.checkTcpPort);
                        remotePlayback.setUdpPort(0);
                        remotePlayback.setForwardOrRewind(0);
                        remotePlayback.setVideoType(playBackMsgStartUp.getAvitemType());
                        remotePlayback.setStreamType(playBackMsgStartUp.getStreamType());
                        remotePlayback.setStorageType(playBackMsgStartUp.getMemType());
                        remotePlayback.setRemoteMode(0);
                        String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                        if (deviceId != null) {
                            T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                            if (device != null) {
                                // 37377 is 0x9201. Unlike the real-time case, the acknowledgement
                                // (length 35, data type 6657, message 6656) is sent only after the
                                // device command, and only when the device is connected.
                                device.getChannel().writeAndFlush(msgUtil.getT808Message(37377, remotePlayback, device));

                                PlayBackMsgStartUpAck playBackMsgStartUpAck = new PlayBackMsgStartUpAck();
                                playBackMsgStartUpAck.setResult(0);
                                playBackMsgStartUpAck.setServerIp(videoConfig.checkServer);
                                playBackMsgStartUpAck.setServerPort(videoConfig.checkResourceTcpPort);
                                message = getT809Vehicle(playBackMsgStartUpAck, 35, 6657, 6656, info);
                                t809Manager.sendToMainByServerIp(message, platformParam.getIp());
                            }
                        }
                        break;
                    case 39426:
                        // 下发远程录像回放控制请求
                        DownPlaybackMsgControl downPlaybackMsgControl = JSON.parseObject(JSON.toJSONString(info.getData()), DownPlaybackMsgControl.class);
                        // 发送0x9202-远程录像回放控制
                        RemotePlaybackControl remotePlaybackControl = new RemotePlaybackControl();
                        // The channel number is not in the control request; it depends on an entry
                        // stored by an earlier playback request for the same plate and color.
                        remotePlaybackControl.setChannelNum(PublicVariable.T809_RESOURCE_CHANNEL_NUMBER.get(info.getVehicleNo() + "_" + info.getVehicleColor()));
                        // The drag position arrives in seconds and is converted to milliseconds,
                        // then to the 12-digit time string.
                        remotePlaybackControl.setDragPlaybackTime(simpleDateFormat.format(new Date(downPlaybackMsgControl.getDateTime().longValue() * 1000L)));
                        remotePlaybackControl.setForwardOrRewind(downPlaybackMsgControl.getFastTime());
                        remotePlaybackControl.setRemote(downPlaybackMsgControl.getControlType());
                        // This reuses the deviceId variable declared in the previous case, since
                        // both cases share the inner switch block.
                        deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                        if (deviceId != null) {
                            T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                            if (device != null) {
                                device.getChannel().writeAndFlush(msgUtil.getT808Message(37378, remotePlaybackControl, device));
                            }
                        }
                        break;
                }
                break;
            case 39680:
                // 音视频资源下载业务
                info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                switch (info.getDataType()) {
                    case 39681:
                        // 音视频资源下载请求
                        DownLoadMsgStartUp downLoadMsgStartUp = JSON.parseObject(JSON.toJSONString(info.getData()), DownLoadMsgStartUp.class);
                        // Same authorization rule as the other video requests.
                        if (downLoadMsgStartUp.getGnssData() != null || downLoadMsgStartUp.getAuthorizeCode().equals(platformParam.getAuthorizeCode1())) {
                            // 发送0x9206-音视频资源上传请求
                            MediaStorage mediaStorage = new MediaStorage();
                            // FTP服务器地址，从配置文件中获取
                            mediaStorage.setFtpUrl(videoConfig.vedioFtpHost);
                            // FTP端口号，从配置文件中获取
                            mediaStorage.setPort(videoConfig.vedioFtpPort);
                            // FTP用户名，从配置文件中获取
                            mediaStorage.setUserName(videoConfig.vedioFtpName);
                            // FTP密码，从配置文件中获取
                            mediaStorage.setPwd(videoConfig.vedioFtpPwd);
                            // FTP上传路径，从配置文件中获取
                            mediaStorage.setFilePath(videoConfig.vedioFtpPath);
                            // Channel, time range, alarm, media type, stream type and storage type
                            // are copied from the request; the FTP target comes from
                            // configuration.
                            mediaStorage.setChannelNumber(downLoadMsgStartUp.getChannelId());
                            mediaStorage.setStartTime(simpleDateFormat.format(new Date(downLoadMsgStartUp.getStartTine().longValue() * 1000L)));
                            mediaStorage.setEndTime(simpleDateFormat.format(new Date(downLoadMsgStartUp.getEndTine().longValue() * 1000L)));
                            mediaStorage.setAlarm(downLoadMsgStartUp.getAlarmType());
                            mediaStorage.setMediaType(downLoadMsgStartUp.getAvitemType());
                            mediaStorage.setBitstream(downLoadMsgStartUp.getStreamType());
                            mediaStorage.setStorageAddress(downLoadMsgStartUp.getMemType());
                            mediaStorage.setDuty(0x07);
                            String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                            // This lookup also treats an empty device ID as absent, unlike the
                            // other device lookups in this handler.
                            if (deviceId != null && !"".equals(deviceId)) {
                                T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                                if (device != null) {
                                    // The message is built first so that its phone number and
                                    // serial number can be registered with the time range before
                                    // the command is written. The record therefore exists before
                                    // the device can reply.
                                    T808Message t808Message = msgUtil.getT808Message(37382, mediaStorage, device);
                                    t809Manager.putCheckVideoFile(t808Message.getMsgHead().getMobile(), t808Message.getMsgHead().getMsgSN(), mediaStorage.getStartTime(), mediaStorage.getEndTime());
                                    device.getChannel().writeAndFlush(t808Message);
                                }
                            }
                        } else {
                            // A rejected download gets result 4 and is sent to the main link with
                            // length 1, data type 6913 and message 6912.
                            DownLoadMsgStartUpAck downLoadMsgStartUpAck = new DownLoadMsgStartUpAck();
                            downLoadMsgStartUpAck.setResult(4);
                            message = getT809Vehicle(downLoadMsgStartUpAck, 1,
                                    6913, 6912, info);
                            t809Manager.sendToMainByServerIp(message, platformParam.getIp());
                        }
                        break;
                    case 39683:
                        // 音视频资源上传控制
                        info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainVehicleInfo.class);
                        DownLoadMsgControl downLoadMsgControl = JSON.parseObject(JSON.toJSONString(info.getData()), DownLoadMsgControl.class);
                        FileUploadControl fileUploadControl = new FileUploadControl();
                        // The request's type becomes the upload control value, and its session ID
                        // becomes the serial number that the upload control refers to.
                        fileUploadControl.setControl(downLoadMsgControl.getType());
                        fileUploadControl.setMsgSn(downLoadMsgControl.getSessionId());
                        String deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
                        T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
                        device.getChannel().writeAndFlush(msgUtil.getT808Message(37383, fileUploadControl, device));
                        break;
                }
                break;
        }

    }

    /**
     * Handles only data type 37889. It echoes the supervision ID with result 1, reuses the parsed
     * info with data type 5121 and length 5, and sends it to the main link as message 5120.
     */
    private void downWarnMsg(Object body, String serverIp) {
        MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(body), MainVehicleInfo.class);
        int type = info.getDataType();
        switch (type) {
            case 37889:
                final SupervisionReq req = JSON.parseObject(JSONObject.toJSONString(info.getData()), SupervisionReq.class);
                SupervisionAck supervisionAck = new SupervisionAck();
                supervisionAck.setSupervisionId(req.getSupervisionId());
                supervisionAck.setResult(1);
                info.setDataType(5121);
                info.setDataLength(5);
                // The ack is serialized and parsed back, so the data field holds a generic JSON
                // object rather than the SupervisionAck itself.
                info.setData(JSON.parseObject(JSON.toJSONString(supervisionAck)));
                t809Manager.sendToMainByServerIp(msgUtil.getT809Message(5120, info), serverIp);
                break;
        }
    }

    /**
     * Handles only data type 38401. It replies with static vehicle info whose VIN is the plate
     * number and whose color is the plate color, using data type 5633 in message 5632.
     */
    private void downBaseMsg(Object body, String serverIp) {
        MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(body), MainVehicleInfo.class);
        int type = info.getDataType();
        switch (type) {
            case 38401:
                ReCarInfo carInfo = new ReCarInfo();
                VehicleStatic vehicle = new VehicleStatic();
                vehicle.setVin(info.getVehicleNo());
                // Concatenating with an empty string turns the numeric color into text, so color 2
                // becomes "2".
                vehicle.setVehicleColor(info.getVehicleColor() + "");
                carInfo.setVehicle(vehicle);
                info.setDataType(5633);
                // The declared length is the GBK byte count of VehicleStatic.toString(), so it
                // changes whenever that method's output changes.
                info.setDataLength(vehicle.toString().getBytes(Charset.forName("GBK")).length);
                info.setData(JSON.parseObject(JSON.toJSONString(carInfo)));
                t809Manager.sendToMainByServerIp(msgUtil.getT809Message(5632, info), serverIp);

                break;
        }
    }

    /**
     * The device is resolved once before the switch, so the lookup runs for every data type,
     * including the ones answered only on the main link. Types 38145, 38146 and 38148 write T808
     * commands to the device. Types 38147 and 38149 acknowledge on the main link with message
     * 5376.
     */
    private void downCtrlMsg(Object body, String serverIp) throws Exception {
        MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(body), MainVehicleInfo.class);
        int type = info.getDataType();
        T809Message message = null;
        UpVehicleAck vehicleAck = null;
        String deviceId;
        deviceId = vehicleDao.findDeviceIdByBrandAndColor(info.getVehicleNo(), info.getVehicleColor());
        T808Device device = (T808Device) deviceManager.getDeviceByDeviceId(deviceId);
        switch (type) {
            case 38145:
                MonitorReq monitorReq = JSON.parseObject(JSONObject.toJSONString(info.getData()), MonitorReq.class);
                CallBack back = new CallBack();
                // A callback with sign 1 and the requested monitoring phone number is sent to the
                // device as message 33792.
                back.setSign(1);
                back.setMobile(monitorReq.getMonitorTel());
                device.getChannel().writeAndFlush(msgUtil.getT808Message(33792, back, device));

                break;
            case 38147:
                VehicleMsgReq msgReq = JSON.parseObject(JSONObject.toJSONString(info.getData()), VehicleMsgReq.class);
                vehicleAck = new UpVehicleAck();
                // The acknowledgement echoes the request's message sequence with result 0 under
                // data type 5379, length 5.
                vehicleAck.setMsgID(msgReq.getMsgSequence());
                vehicleAck.setResult(0);
                info.setDataType(5379);
                info.setDataLength(5);
                info.setData(JSON.parseObject(JSON.toJSONString(vehicleAck)));
                message = msgUtil.getT809Message(5376, info);
                t809Manager.sendToMainByServerIp(message, serverIp);
                break;
            case 38146:
                TakePhotosReq photosReq = JSON.parseObject(JSONObject.toJSONString(info.getData()), TakePhotosReq.class);
                Photograph photograph = new Photograph();
                // Only the lens ID and picture size come from the request. The command is 1, time
                // and save flag are 0, and the image settings are fixed; the message is sent as
                // 34817.
                photograph.setWayID(photosReq.getLensId());
                photograph.setCommand(1);
                photograph.setTime(0);
                photograph.setSaveSign(0);
                photograph.setDistinguishability(photosReq.getSize());
                photograph.setQuality(10);
                photograph.setLuminance(200);
                photograph.setContrast(100);
                photograph.setSaturability(100);
                photograph.setChroma(200);
                device.getChannel().writeAndFlush(msgUtil.getT808Message(34817, photograph, device));
                break;
            case 38148:
                UpTravelReq travelReq = JSON.parseObject(JSONObject.toJSONString(info.getData()), UpTravelReq.class);
                // Command type, time range and protocol type are copied unchanged into the
                // travel-record command, message 34560.
                TravelRecordCM recordCM = new TravelRecordCM();
                recordCM.setCW(travelReq.getCommandType());
                recordCM.setBeginTime(travelReq.getBeginTime());
                recordCM.setEndTime(travelReq.getEndTime());
                recordCM.setProtocolType(travelReq.getProtocolType());
                device.getChannel().writeAndFlush(msgUtil.getT808Message(34560, recordCM, device));
                break;
            case 38149:
                // This acknowledgement sets only the result, with no message ID, under data type
                // 5381 and length 1, in the same message 5376.
                vehicleAck = new UpVehicleAck();
                vehicleAck.setResult(0);
                info.setDataType(5381);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(vehicleAck)));
                message = msgUtil.getT809Message(5376, info);
                t809Manager.sendToMainByServerIp(message, serverIp);
                break;

        }

    }

    /**
     * Data types 37381 and 37382 are answered with zero-length types 4613 and 4614 in message
     * 4608. Type 37383 updates the exchange state from the peer's result. Types 37386 and 37387
     * replay cached upstream messages 4618 and 4619 when present. Any other type is ignored.
     */
    private void downExgMsg(Object body, String serverIp) {
        MainVehicleInfo info = JSON.parseObject(JSON.toJSONString(body), MainVehicleInfo.class);
        int type = info.getDataType();
        T809Message message = null;

        switch (type) {
            case 37381:
                info.setDataType(4613);
                info.setDataLength(0);
                message = msgUtil.getT809Message(4608, info);
                t809Manager.sendToMainByServerIp(message, serverIp);
                break;
            case 37382:
                info.setDataType(4614);
                info.setDataLength(0);
                message = msgUtil.getT809Message(4608, info);
                t809Manager.sendToMainByServerIp(message, serverIp);
                break;
            case 37383:
                ExchangeVehicleAck vehicleAck = JSON.parseObject(JSONObject.toJSONString(info.getData()), ExchangeVehicleAck.class);
                // Result 0 activates the exchange; any other result removes the vehicle's exchange
                // info, keyed by plate number only.
                if (vehicleAck.getResult().intValue() == 0) {
                    exchangeManager.setActive(true);
                } else {
                    exchangeManager.removeExchangeInfo(info.getVehicleNo());
                }
                break;
            case 37386:
                // The cached message is fetched twice, once to test and once to send; nothing is
                // sent when the cache has no entry for that ID.
                if (t809MsgUpManager.getMsg(4618) != null) {
                    t809Manager.sendToMainObjectByServerIp(t809MsgUpManager.getMsg(4618), serverIp);
                }
                break;
            case 37387:
                if (t809MsgUpManager.getMsg(4619) != null) {
                    t809Manager.sendToMainObjectByServerIp(t809MsgUpManager.getMsg(4619), serverIp);
                }
                break;
        }
    }

    /**
     * 链路校验
     */
    private void checkVerify(Object body, Channel channel, String address) {
        // The body must already be a BranchConnectReq from the decoder; no JSON conversion is done
        // here.
        BranchConnectReq req = (BranchConnectReq) body;
        BranchConnectionAck ack = new BranchConnectionAck();
        // The request's code is compared as an int with the platform's Integer. On a match, branch
        // status becomes 1 and is persisted, this channel is registered as the branch channel, and
        // the new link status is pushed to web clients.
        if (req.getVerifyCode() == t809Manager.getPlatformParamByBranchIp(address).getVerifyCode().intValue()) {
            t809Manager.getPlatformParamByBranchIp(address).setBranchStatus(1);
            t809Manager.updateStatusByBranchIp(address);
            // 校验码正确
            ack.setResult(0);
            t809Manager.setBranchChannel(channel);
            webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
        } else {
            // 校验码不正确
            ack.setResult(1);
        }
        // 应答结果始终按成功返回
        ack.setResult(0);
        // The response is written on the requesting channel as message 36866.
        channel.writeAndFlush(msgUtil.getT809Message(36866, ack));
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // Exceptions whose message contains this connection-closed text are logged without a stack
        // trace and skip the IOException warning below.
        if (cause.getMessage() != null && cause.getMessage().contains("远程主机强迫关闭了一个现有的连")) {
            LOG.error("T809-从链路-Unexpected exception from downstream, cause={}", cause.getMessage());
            return;
        }
        // Other exceptions are logged with their stack trace; the channel is not closed by this
        // handler.
        LOG.error("T809-从链路-Unexpected exception from downstream, cause={}", cause.getMessage(), cause);

        if (cause instanceof IOException) {
            // getRemoteAddress returns the channel's remote address for the log entry.
            LOG.warn("T809-从链路-Channel is closed, remote address={}...", getRemoteAddress(context));
        }
    }

    /**
     * 连接断开
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The IP is read first because it keys the branch status update below.
        String address = MsgUtil.getIpByChannel(ctx.channel());

        BranchBreak branchBreak = new BranchBreak();
        branchBreak.setReasonCode(0);
        // Sends a link-break message 36871 with reason code 0 through t809Manager, using this
        // branch channel.
        t809Manager.sendToMainByChannel(msgUtil.getT809Message(36871, branchBreak), ctx.channel());

        // The inactive event is passed on to later handlers before the branch status is reset.
        ctx.fireChannelInactive();
        // Branch status 0 is set and persisted. The calling thread then sleeps 500 ms before
        // logging and pushing the new status to web clients.
        t809Manager.getPlatformParamByBranchIp(address).setBranchStatus(0);
        t809Manager.updateStatusByBranchIp(address);
        Thread.sleep(500);
        LOG.error("从链路[" + ctx.channel().remoteAddress().toString() + "]连接断开");
        webClientManager.sendCheckT809MsgToWeb(msgUtil.getT809StatusMsg());
    }

    /**
     * The empty body does not call fireUserEventTriggered, so user events, such as idle events,
     * stop at this handler.
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {

    }

    /**
     * Returns the local address of the context's channel.
     */
    public SocketAddress getLocalAddress(ChannelHandlerContext context) {
        return context.channel().localAddress();
    }

    public SocketAddress getRemoteAddress(ChannelHandlerContext context) {
        return context.channel().remoteAddress();
    }

    /**
     * Builds a reply holding only the request's plate and color, data type id, data length len,
     * and the module converted to a JSON object, then wraps it in message msgId. Note that len
     * comes before id: getT809Vehicle(ack, 35, 6145, 6144, info) gives data type 6145, length 35
     * and message 6144.
     */
    private T809Message getT809Vehicle(MainModule mainModule, Integer len, Integer id, Integer msgId, MainVehicleInfo mainVehicleInfo) {
        MainVehicleInfo info = new MainVehicleInfo();
        info.setVehicleNo(mainVehicleInfo.getVehicleNo());
        info.setVehicleColor(mainVehicleInfo.getVehicleColor());
        info.setDataType(id);
        info.setDataLength(len);
        info.setData(JSON.parseObject(JSON.toJSONString(mainModule)));
        return msgUtil.getT809Message(msgId, info);
    }

}
