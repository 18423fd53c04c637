/*
 * Processes messages that 808 vehicle terminals send up, once they are decoded: location reports,
 * location query replies, batch locations, general replies and multimedia data. Each handler
 * checks for a known device and enriches or converts the body. It then forwards the data to web
 * clients, the storage queue, the ADAS queue or 809 superior platforms, and answers the terminal
 * with a 0x8001 platform general reply. Location data flows from t808LocationHandle to
 * positionalHandle or positionalList, then to sendLocation, then to handleBaseStationData and the
 * storage and web pushes. Per-terminal values such as run type, last state-change time and audio
 * code live on the T808Device object, which these methods read and update.
 */
package com.zw.protocol.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.dao.VehicleDao;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.standby.StationParam;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.BatchGpsInfo;
import com.zw.domain.msg.t808.body.DeviceGeAck;
import com.zw.domain.msg.t808.body.GpsInfoAck;
import com.zw.domain.msg.t808.body.MultimediaAck_11;
import com.zw.domain.msg.t808.body.MultimediaData;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.SetParam_11;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.video.VideoAttribute;
import com.zw.domain.msg.t809.T809Message;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.handle.t809.T809Manager;
import com.zw.handle.zmq.ADASZMQQueue;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.text.SimpleDateFormat;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring bean with injected collaborators and no mutable fields of its own, so every
 * per-terminal value it changes is written to the T808Device passed in.
 */
@Component
public class T808MessageUtil {

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private GouldUtil gouldUtil;
    @Autowired
    private ZMQQueue zmqQueue;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private T809Manager t809Manager;
    @Autowired
    private ADASZMQQueue adaszmqQueue;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private T809MessageUtil t809MessageUtil;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private VehicleDao vehicleDao;

    /**
     * 位置消息处理
     *
     * @param message 位置信息消息
     * @param device 终端实体
     * @param ctx 终端连接
     * @throws Exception
     */
    public void t808LocationHandle(T808Message message, T808Device device, ChannelHandlerContext ctx) throws Exception {
        // A message from a terminal the platform has no record of cannot use a device's channel or
        // serial. The reply therefore goes straight to the connection's channel with result 1, and
        // nothing else is processed.
        if (device == null) {
            // 平台不存在车辆信息(返回平台通用应答)
            common(ctx.channel(), message.getMsgHead(), 1);
            return;
        }
        Integer msgId = message.getMsgHead().getMsgID();

        // Only 0x200, 0x201 and 0x704 are handled here; any other ID falls to default and gets no
        // reply.
        switch (msgId) {
            case 0x200:// 位置信息汇报
                positionalHandle(message, device, ctx);
                break;
            case 0x201:// 位置信息查询应答 业务无 数据格式和位置信息汇报一样
                // A query reply wraps the same position structure. It is only enriched with
                // base-station data and sent to the web client that asked, skipping the time
                // check, storage queue and alarm replies used for 0x200.
                GpsInfoAck gpsInfoAck = (GpsInfoAck) message.getMsgBody();
                T808GpsInfo gpsInfo = gpsInfoAck.getGpsInfo();

                handleBaseStationData(gpsInfo, device, ctx);

                gpsInfoAck.setGpsInfo(gpsInfo);
                message.setMsgBody(gpsInfoAck);

                webClientManager.sendAckMsgToWeb(device.getDeviceId(), message.getMsgHead().getMsgID(), msgUtil.getMsg
                        (message, device));

                common(device, message.getMsgHead(), 0);
                break;
            case 0x704:// 多位置信息批量业务,数据格式和位置信息汇报一样
                positionalList(message, device, ctx);
                break;
            default:
                break;
        }
    }

    /**
     * 普通消息处理
     *
     * @param msg 公共消息
     * @param levelFlag 为true时同时推送给所有web客户端
     * @throws Exception
     */
    public void currencyHandle(T808Message msg, T808Device device, boolean levelFlag, ChannelHandlerContext ctx)
            throws Exception {
        // Unknown devices get result 1 on the raw channel. Known ones are acknowledged with 0
        // before any conversion, so the terminal is already answered when the switch below runs.
        if (device == null) {
            // 平台不存在车辆信息(返回平台通用应答)
            common(ctx.channel(), msg.getMsgHead(), 1);
            return;
        }

        //通用应答
        common(device, msg.getMsgHead(), 0);
        // The cases below change this head's message ID in place, for example 0x1003 becomes
        // 0x10031. The getMsg call and web push after the switch therefore carry the internal ID,
        // not the terminal's.
        T808MsgHead head = msg.getMsgHead();
        // 部分消息转换为平台内部消息号后再推送给web
        switch (head.getMsgID()) {
            case 0x1:// 终端通用应答
                // The body is copied through a JSON round trip into a DeviceGeAck. This works
                // whatever body class the decoder produced, as long as the field names match.
                DeviceGeAck geAck = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), DeviceGeAck.class);
                // 808通用应答转809通用应答
                t809MessageUtil.getT809CommonAck(geAck, device);
                break;
            case 0x700:// 行驶记录仪采集
                t809MessageUtil.travelAck(msg, device);
                break;
            case 0x701:// 电子运单上报
                t809MessageUtil.waybill(msg, device);
                break;
            case 0x702:// 驾驶员信息
                t809MessageUtil.driverMsg(msg, device);
                break;
            case 0x1003:// 终端上传音视频属性
                VideoAttribute attr = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), VideoAttribute.class);
                // The device's cached audio code changes only when the update reports at least one
                // affected row, so memory follows what was written to the database.
                int result = vehicleDao.updateDeviceAudioCode(device.getDeviceId(), attr);
                if (result > 0) { // 更新成功
                    device.setAudioCode(attr.getAudioCodeType());
                }
                msg.getMsgHead().setMsgID(0x10031);
                break;
            case 0x1005:// 终端上传乘客流量
                msg.getMsgHead().setMsgID(0x10051);
                break;
            case 0x1205:// 上传音视频资源列表
                t809MessageUtil.videoResourcesAck(msg, device);
                msg.getMsgHead().setMsgID(0x12051);
                break;
            case 0x1206:// 文件上传完成通知
                msg.getMsgHead().setMsgID(0x12061);
                // Unlike 0x1, the body is cast directly and must already be a DeviceGeAck. The
                // resulting 809 message goes to the main link for the device's IMEI before the web
                // push below.
                DeviceGeAck deviceGeAck = (DeviceGeAck) msg.getMsgBody();
                T809Message t809Message = t809MessageUtil.t809UpDownLoadMsgEndInform(deviceGeAck, device);
                t809Manager.sendToMainByDeviceNumber(t809Message, device.getIMEI(), null, null);
                break;
            default:
                break;
        }
        // Built after the switch so it carries any remapped message ID. When levelFlag is true,
        // the same Message also goes to every web client.
        Message message = msgUtil.getMsg(msg, device);
        webClientManager.sendAckMsgToWeb(device.getDeviceId(), head.getMsgID(), message);
        if (levelFlag) {
            webClientManager.sendMsgToAll(message);
        }
    }

    /**
     * 图片消息处理
     *
     * @param device 终端实体
     * @param t808Message 多媒体信息
     * @param ctx 终端连接
     */
    public void multimediaAck(T808Device device, T808Message t808Message, ChannelHandlerContext ctx) {
        if (device == null) {
            common(ctx.channel(), t808Message.getMsgHead(), 1);
            return;
        }

        // A multimedia message with no decoded body gets only the general reply, with no 0x8800
        // reply, web push or 809 forwarding.
        if (t808Message.getMsgBody() == null) {
            common(device, t808Message.getMsgHead(), 0);
            return;
        }

        // The 0x8800 reply echoes the incoming serial number and the multimedia ID and sets the
        // sum to 0. It is written before the 0x8001 general reply below.
        MultimediaAck_11 multimediaAck = new MultimediaAck_11();
        multimediaAck.setMsgSNACK(t808Message.getMsgHead().getMsgSN());
        multimediaAck.setID(((MultimediaData) t808Message.getMsgBody()).getID().intValue());
        multimediaAck.setSum(0);

        T808Message msg = getT808Msg(0x8800, device.getMsgSn(), device.getMobile(), multimediaAck);
        device.getChannel().writeAndFlush(msg);

        common(device, t808Message.getMsgHead(), 0);

        MultimediaData multimedia = ((MultimediaData) t808Message.getMsgBody());

        T808MsgHead head = t808Message.getMsgHead();
        Message message = msgUtil.getMsg(t808Message, device);
        webClientManager.sendAckMsgToWeb(device.getDeviceId(), head.getMsgID(), message);

        // 多媒体数据应答转发到809
        t809MessageUtil.photosAckTo809(multimedia, device);
    }

    /**
     * 位置信息汇报处理
     *
     * @param msg 位置信息
     * @param device 设备信息
     * @param ctx
     * @throws Exception
     */
    private void positionalHandle(T808Message msg, T808Device device, ChannelHandlerContext ctx) throws Exception {

        // The body must already be a T808GpsInfo. A false result from sendLocation means the time
        // could not be parsed or is more than 600 seconds ahead, and it is answered with result 1.
        T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();//获取位置信息
        boolean flage = sendLocation(gpsInfo, msg, device, true, ctx);

        if (!flage) {
            // 位置时间无效或超前系统时间600秒以上
            common(device, msg.getMsgHead(), 1);
            return;
        }

        // 判断报警信息
        Long alarm = gpsInfo.getAlarm();
        // Each test below reads one bit position of the alarm word (0, 3, 20, 21, 22, 27, 28, 31).
        // The first nonzero result sends result 4, which these comments mark as alarm-handling
        // confirmation, and returns, so later bits and the video check are skipped.
        int seriousAlarm = ConverUtil.binaryWithOne(alarm, 0);//判断紧急报警
        if (seriousAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }

        int flag = ConverUtil.binaryWithOne(alarm, 3);//判断危险预警,0：否，1：是
        if (flag != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断进出区域报警,0：否，1：是
        int aeolicAlarm = ConverUtil.binaryWithOne(alarm, 20);
        if (aeolicAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断进出路线报警,0：否，1：是
        int speedAlarm = ConverUtil.binaryWithOne(alarm, 21);
        if (speedAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断路段行驶时间不足／过长报警,0：否，1：是
        int aroundAlarm = ConverUtil.binaryWithOne(alarm, 22);
        if (aroundAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断车辆非法点火报警,0：否，1：是
        int regionAlarm = ConverUtil.binaryWithOne(alarm, 27);
        if (regionAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断车辆非法位移报警
        int sectionAlarm = ConverUtil.binaryWithOne(alarm, 28);
        if (sectionAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }
        //判断非法开门报警
        int doorAlarm = ConverUtil.binaryWithOne(alarm, 31);
        if (doorAlarm != 0) {
            common(device, msg.getMsgHead(), 4);//报警处理确认
            return;
        }

        // 判断视频报警
        Long videoAlarm = -1L;
        JSONArray attachInfoList = gpsInfo.getGpsAttachInfoList();//获取附件信息列表
        Integer size = attachInfoList.size() - 1;
        int gpsAttachInfoID;
        // The loop walks from the last entry down to index 0 and overwrites on every 0x14 match,
        // so the value kept comes from the lowest-index 0x14 entry. With an empty list, size is -1
        // and the body never runs.
        for (int i = size, n = -1; i > n; i--) {
            gpsAttachInfoID = attachInfoList.getJSONObject(i).getInteger("gpsAttachInfoID");
            if (gpsAttachInfoID == 0x14) {//判断附件信息ID=0x14视频相关报警
                videoAlarm = gpsInfo.getGpsAttachInfoList().getJSONObject(i).getLong("videoAlarm");//视频报警标志
            }
        }
        // -1 means no 0x14 entry was found. Otherwise the video flag is tested at bit position 6,
        // and only that bit turns the reply into result 4.
        if (videoAlarm > -1L) {
            // t808视频报警处理
            int isAlarme = ConverUtil.binaryWithOne(videoAlarm, 6);
            if (isAlarme != 0) {
                common(device, msg.getMsgHead(), 4);//报警处理确认
                return;
            }
        }
        //成功应答
        common(device, msg.getMsgHead(), 0);
    }

    /**
     * 发送 位置信息
     *
     * @param gpsInfo 位置信息
     * @param msg 808消息
     * @param device 设备实体
     * @param isSend 是否发送到存储和websock
     * @param ctx 网络连接通道
     * @return true 验证过期位置数据成功， false 数据过期，未做处理
     * @throws Exception 报警消息
     */
    private boolean sendLocation(T808GpsInfo gpsInfo, T808Message msg, T808Device device, boolean isSend,
            ChannelHandlerContext ctx) throws Exception {
        long sysTime = System.currentTimeMillis();
        long gpsTime = 0;
        // A time string CoderUtil cannot convert makes the point invalid before any enrichment,
        // storage or push; the caller chooses the reply.
        try {
            gpsTime = CoderUtil.getEpochTime(gpsInfo.getTime());
        }
        catch (Exception e) {
            return false;
        }

        long interval = gpsTime - sysTime;//判断时间
        // Points up to 600 seconds ahead of the server clock are accepted. Example: a point
        // stamped 700 s in the future gives interval 700000 ms, above 600000, so false is returned
        // and nothing is stored or pushed.
        if (interval > 600 * 1000) {
            return false;
        }

        // Runs before the alarm check and storage, so any LBS or Wi-Fi position it fills in is the
        // one stored and shown.
        handleBaseStationData(gpsInfo, device, ctx);

        // 检测派给哪个部标协议
        gpsInfo.setCheckProtocolTypes(t809Manager.t809CheckProvinces(device.getIMEI()));
        gpsInfo.setSwiftNumber(msg.getMsgHead().getMsgSN().toString());

        // 设备报警信息check
        Set<String> alarm = msgUtil.getT808AlarmSet(gpsInfo, gpsInfo.getGpsAttachInfoList());
        // With at least one alarm, the 0xC10 web alarm is sent only for points under 150 seconds
        // old. The pushed alarm-type strings are written into the point whatever its age, so
        // stored data still carries them.
        if (!alarm.isEmpty()) {
            if (sysTime - gpsTime < 150 * 1000) { // 150秒以内的话是发消息提醒
                T808Message message = msgUtil.getT808Message(0xC10, msgUtil.locationMsgConvert(gpsInfo,
                        device.getVehicleInfo(), alarm), device);
                webClientManager.sendAlarmMsgToWeb(device.getDeviceId(), alarm, msgUtil.getMsg(0xC10, device, message));
            }
            // 判断下该设备公司是否产品报警推送
            JSONObject alarmJson = webClientManager.checkPushWebAlarmType(device.getDeviceId(), alarm);
            gpsInfo.setAlarmSet(alarmJson.getString("alarmSet"));
            gpsInfo.setPushAlarmSet(alarmJson.getString("pushAlarmSet"));
        }

        // Run type is 1 only when the ACC digit at position 0 of the status is 1 and speed is at
        // least 1. Example: ACC on at speed 0.5 gives type 0.
        int acc = BinaryToDecimalUtil.getDigit(gpsInfo.getStatus().intValue(), 0);//判断ACC状态,1：开，0：关
        Double speed = gpsInfo.getSpeed();
        Integer type = 0;
        if (acc == 1 && speed >= 1) {
            type = 1;
        }

        // 前端显示当前运行状态的持续时长
        gpsInfo.setDurationTime(0L);
        // While the run type stays the same, duration is now minus the time the type last changed.
        // Example: a change recorded 30000 ms ago gives a duration of 30000. On a change, the
        // device records the new type and now, and the point keeps duration 0.
        if (type.equals(device.getRunType())) { // 运行状态未变化
            // 计算持续时长(毫秒)
            gpsInfo.setDurationTime(sysTime - device.getLastLocationTime());
        } else { // 运行状态发生变化
            device.setRunType(type);
            device.setLastLocationTime(sysTime);
            device.setDurationTime(0L);
        }

        msg.setMsgBody(gpsInfo);

        // 发送到存储
        if (isSend) {
            // With isSend false, as in batch reports, points are not queued one by one;
            // positionalList queues the filtered batch as a whole.
            pushLocationToStore(msg, device);
        }

        // Live pushes happen only for points under 150 seconds old, so late points reach storage
        // but not the live view. The vehicle-status push below still runs when isSend is false.
        if (sysTime - gpsTime < 150 * 1000) { // 150秒以内的话是发消息提醒
            if (isSend) {
                webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(msg, device));
                // 给adas推送数据
                sendADASAck(msg, device);
            }

            // The vehicle info is stamped with the IMEI before parseVehicleStatusInfo builds the
            // status for the web; a null result means no status push.
            device.getVehicleInfo().setDeviceNumber(device.getIMEI());
            VehicleInfo vehicleInfo = device.getVehicleInfo();
            vehicleInfo.setDeviceNumber(device.getIMEI());
            JSONObject jsonObject = redisCacheUtil.parseVehicleStatusInfo(msg, vehicleInfo);
            if (jsonObject != null) {
                webClientManager.sendStatusMsgToWeb(jsonObject, device.getDeviceId());
            }
        }
        return true;
    }

    /**
     * 多位置信息批量业务处理 type 1: 补发 0: 正常批量汇报
     *
     * @param msg 消息
     * @param device 设备实体
     * @param ctx 网络连接通道
     */
    private void positionalList(T808Message msg, T808Device device, ChannelHandlerContext ctx) {
        if (device == null) {
            return;
        }
        // Any exception in this block, including a time that SimpleDateFormat cannot parse, is
        // swallowed, and the batch still gets result 0 after the block.
        try {
            // The batch body is copied through JSON into a BatchGpsInfo, and each list entry is
            // expected to hold its position under a body key.
            BatchGpsInfo batchGpsInfo = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), BatchGpsInfo.class);
            batchGpsInfo.setSwiftNumber(msg.getMsgHead().getMsgSN().toString());
            JSONArray list = batchGpsInfo.getGpsInfos();
            // A missing or empty list is answered with result 1 and nothing is queued.
            if (list == null || list.isEmpty()) {
                //平台通用应答
                common(device, msg.getMsgHead(), 1);
                return;
            }

            long interval = 0L;

            JSONArray tempList = new JSONArray();
            // Each entry's time is parsed as yyMMddHHmmss, and entries more than 600 seconds ahead
            // are dropped. Kept entries go into tempList and pass through sendLocation with isSend
            // false, which updates run state and status pushes; each reuses the batch head.
            for (int i = 0; i < list.size(); i++) {
                Object obj = list.get(i);
                JSONObject t808GpsInfoJson = JSONObject.parseObject(JSONObject.toJSON(obj).toString());
                T808GpsInfo gpsInfo = JSONObject.parseObject(t808GpsInfoJson.getString("body"), T808GpsInfo.class);
                gpsInfo.setSwiftNumber(msg.getMsgHead().getMsgSN().toString());

                JSONObject json = new JSONObject();

                long sysTime = System.currentTimeMillis();
                long gpsTime = new SimpleDateFormat("yyMMddHHmmss").parse(gpsInfo.getTime()).getTime();
                if (gpsTime - sysTime <= 600 * 1000) {
                    json.put("body", gpsInfo);
                    tempList.add(json);

                    T808Message t808Message = new T808Message();
                    t808Message.setMsgBody(gpsInfo);
                    t808Message.setMsgHead(msg.getMsgHead());
                    sendLocation(gpsInfo, t808Message, device, false, ctx);
                    // interval ends up holding the age of the last kept point, which alone decides
                    // the web push below. Example: a last point 100 s old gives 100000 ms, under
                    // 150000, so the batch is pushed.
                    interval = sysTime - gpsTime;
                    if (sysTime - gpsTime < 150 * 1000) {
                        // 给adas推送数据
                        sendADASAck(t808Message, device);
                    }
                }
            }

            batchGpsInfo.setGpsInfos(tempList);
            msg.setMsgBody(batchGpsInfo);
            // If every entry was dropped, the batch is answered with result 0 and nothing is
            // queued.
            if (tempList == null || tempList.isEmpty()) {
                //通用应答
                common(device, msg.getMsgHead(), 0);
                return;
            }
            // A type other than 0 marks reissued data, which goes to the storage queue only, with
            // no web push.
            if (!batchGpsInfo.getType().equals(0)) { // 补发数据只发送到存储消息队列里面
                zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgHead().getMsgID(), device.getDeviceId(), msg
                        .getMsgBody()));
                //平台通用应答
                common(device, msg.getMsgHead(), 0);
                return;
            }

            if (interval < 150 * 1000) { // 150秒以内的话是发消息提醒
                webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(msg, device));
            }

            zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgHead().getMsgID(), device.getDeviceId(), msg.getMsgBody()));

        }
        catch (Exception e) {
            // 忽略异常，仍返回通用应答
        }

        //平台通用应答
        common(device, msg.getMsgHead(), 0);
    }

    /**
     * 将808信息数据处理成adas报文推动到消息队列中
     *
     * @param msg
     * @param device
     * @throws Exception
     */
    private void sendADASAck(T808Message msg, T808Device device) throws Exception {
        // A point goes to the ADAS queue only when it carries an unusual-driving or driving
        // warning whose status is not 2. Points with neither warning, or with both at status 2,
        // are skipped.
        T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
        if ((gpsInfo.getUnusualDriveWarning() != null && gpsInfo.getUnusualDriveWarning().getStatus() != 2) || (gpsInfo
                .getDriveWarning() != null && gpsInfo.getDriveWarning().getStatus() != 2)) {
            // 只推送包含驾驶预警或驾驶异常的数据
            adaszmqQueue.sendMsg(msgUtil.getMsg(msg, device));
        }
    }

    /**
     * 处理基站定位数据
     *
     * @param gpsInfo
     * @param device
     */
    private void handleBaseStationData(T808GpsInfo gpsInfo, T808Device device, ChannelHandlerContext ctx) {

        // Changes the point only when status digit 1 is 0, lbsData is non-empty and its first
        // entry has count above 0. If bit 5 of that entry's status is set, the point is marked as
        // GPS. Otherwise the LBS/Wi-Fi lookup supplies latitude, longitude and locationType, and
        // without both coordinates the point is left unchanged.
        long sysTime = System.currentTimeMillis();
        long gpsTime = CoderUtil.getEpochTime(gpsInfo.getTime());

        int checkGps = BinaryToDecimalUtil.getDigit(gpsInfo.getStatus().intValue(), 1);//判断定位信号,0：未定位,1：已定位

        if (gpsInfo.getLbsData() != null && gpsInfo.getLbsData().size() > 0) {

            Integer status = gpsInfo.getLbsData().getJSONObject(0).getInteger("status");
            if (checkGps == 0) {
                if (gpsInfo.getLbsData().getJSONObject(0).getInteger("count") > 0) {
                    checkGps = BinaryToDecimalUtil.getDigit(status, 5);
                    if (checkGps == 1) {//gps定位且为差分定位
                        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);//差分定位
                    }
                    else {
                        JSONObject j = gouldUtil.LBS_WifiToPosition(device, gpsInfo);
                        if (j.containsKey("latitude") && j.containsKey("longitude")) {
                            gpsInfo.setLatitude(j.getDouble("latitude"));
                            gpsInfo.setLongitude(j.getDouble("longitude"));
                            gpsInfo.setLocationType(j.getInteger("locationType"));
                            // GPS定位信号缺失数据，gps时间间隔超过2分钟时下发LBS定时设置
                            if ((sysTime - gpsTime) / 1000 >= 2 * 60) {
                                // Sent only when the GPS time is at least 120 whole seconds old;
                                // example: 180 s gives 180 >= 120, so a 0x8103 parameter message
                                // is written back on this connection.
                                ctx.writeAndFlush(createLbsTimingMessage(device));// lbs timing set
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 往存储发送位置数据
     *
     * @param msg
     * @param device
     * @throws InterruptedException
     */
    private void pushLocationToStore(T808Message msg, T808Device device) throws InterruptedException {
        // The device snapshot is stored as JSON under deviceId_ plus the ID before the location is
        // queued, so the map already holds it when storage receives the message.
        StoreDevice storeDevice = msgUtil.getStoreDeviceInfo(device);
        //更新redis里面的值
        deviceManager.putDeviceDataMap("deviceId_" + storeDevice.getDeviceId(), JSON.toJSONString(storeDevice));
        //发送到存储
        zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgHead().getMsgID(), device.getDeviceId(), msg.getMsgBody()));
    }

    /**
     * 创建 LBS timing set 消息
     *
     * @param device 设备
     * @return t808Message
     */
    private T808Message createLbsTimingMessage(T808Device device) {
        // Builds one parameter item with ID 0xF308, length 0x0F and a StationParam value of fixed
        // fields. It is wrapped in a single-package, single-parameter SetParam_11 and sent as
        // 0x8103 with the device's serial and mobile.
        JSONObject param = new JSONObject();
        param.put("paramId", 0xF308);
        param.put("paramLength", 0x0F);
        StationParam body2F308 = new StationParam();
        body2F308.setLocationPattern(255);
        body2F308.setLocationNumber(-1);
        body2F308.setRequiteTime("000001");
        body2F308.setLocationTimeNum(0);
        body2F308.setLocationTime("");
        param.put("paramValue", body2F308);
        JSONArray paramItems = new JSONArray();
        paramItems.add(param);

        SetParam_11 ack = new SetParam_11();
        ack.setPackageSum(1);
        ack.setParametersCount(1);
        ack.setParamItems(paramItems);

        return getT808Msg(0x8103, device.getMsgSn(), device.getMobile(), ack);
    }

    /**
     * 通用应答
     *
     * @param device
     * @param head
     * @param result
     */
    public void common(T808Device device, T808MsgHead head, Integer result) {
        // Echoes the incoming serial and message ID with the given result in a 0x8001 reply. The
        // reply uses the device's serial and mobile and goes out on the channel stored on the
        // device.
        PlantGeAck ack = new PlantGeAck();
        ack.setMsgSNACK(head.getMsgSN());
        ack.setMsgIDACK(head.getMsgID());
        ack.setRegRet(result);
        T808Message message = getT808Msg(0x8001, device.getMsgSn(), device.getMobile(), ack);
        device.getChannel().writeAndFlush(message);
    }

    /**
     * For when no device is known: the reply uses serial 0 and the mobile from the incoming head,
     * and is written to the given channel.
     */
    public void common(Channel channel, T808MsgHead head, Integer result) {
        PlantGeAck ack = new PlantGeAck();
        ack.setMsgSNACK(head.getMsgSN());
        ack.setMsgIDACK(head.getMsgID());
        ack.setRegRet(result);
        T808Message message = getT808Msg(0x8001, 0, head.getMobile(), ack);
        channel.writeAndFlush(message);
    }

    /**
     * Sets only the ID, serial and mobile on the head. Every message this class writes to a
     * terminal (0x8001, 0x8800, 0x8103) is assembled here.
     */
    private T808Message getT808Msg(Integer msgID, Integer msgSN, String mobile, T808MsgBody body) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgID);
        head.setMsgSN(msgSN);
        head.setMobile(mobile);
        T808Message message = new T808Message();
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }
}
