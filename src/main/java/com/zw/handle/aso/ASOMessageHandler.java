/*
 * Handles ASO terminal messages that arrive on a Netty channel. It binds each channel to a
 * registered device on first contact and closes channels whose mobile number has no registered
 * device. Position reports go through validity checks, network-based location lookup and alarm
 * extraction, then out to the web clients, the ZMQ queue and the vehicle status feed. Every other
 * message gets a common acknowledgement. Downlink commands waiting for a terminal sit in Redis
 * database 5 under four keys per mobile number. They are replayed after a position report and
 * removed only when a successful terminal answer with the same serial number comes back.
 */
package com.zw.handle.aso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.component.RedisHelper;
import com.zw.domain.db.LBSInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.db.WifiInfo;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.aso.PenetrateUpASO;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgBody;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.PlantGeAck;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.handle.zmq.FenceZMQQueue;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * aso 终端协议处理类
 */
@Component
public class ASOMessageHandler {

    private static final Logger log = Logger.getLogger(ASOMessageHandler.class);

    @Autowired
    private GouldUtil gouldUtil;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private RegisterManager registerManager;
    /**
     * Used only with database index 5, where the pending downlink entries keyed
     * ASO_<mobile>_8900_<suffix> live.
     */
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private ZMQQueue zmqQueue;
    @Autowired
    private FenceZMQQueue fenceZMQQueue;

    /**
     * Entry point for each decoded message; the device is resolved from the channel first, so
     * registration runs only on the first message of a connection.
     */
    public void handle(ChannelHandlerContext ctx, T808Message msg) throws Exception {
        T808MsgHead head = msg.getMsgHead();
        Integer msgID = head.getMsgID();
        String mobile = head.getMobile();
        T808Device device = (T808Device) deviceManager.getDeviceByChannel(ctx.channel());
        if (device == null) {
            device = register(head, ctx);// 注册
        }
        // A null here means registration found no registered device for this mobile number; the
        // channel is closed and its mapping dropped so later messages on it are not processed.
        if (device == null)
        {
            ctx.channel().close();
            deviceManager.removeByChannel(ctx.channel());
            log.error("手机号:[" + mobile + "]未找到对应的设备!");
            return;
        }

        switch (msgID) {
            // The position is processed before the acknowledgement is sent. Cached commands are
            // replayed only after the ack, which is the one that signals 255 when any are waiting.
            case 512:
                positionalHandle(msg, device);//位置
                // 根据协议返回终端ACK
                boolean isCache = common(device, msg.getMsgHead());
                if (isCache) {
                    getSendCacheMessage(ctx, mobile);
                }
                break;
            // Terminal answers get no acknowledgement from this handler, unlike all other message
            // IDs.
            case 2304: //终端应答
                dealDeviceGeAck(msg, device);
                break;
            default:
                // 根据协议返回终端ACK
                common(device, msg.getMsgHead());
                break;
        }
    }

    /**
     * @Title: dealDeviceGeAck
     * @Description: 处理终端应答
     * @return: void
     */
    private void dealDeviceGeAck(T808Message msg, T808Device device) {
        // Matches a terminal answer to the pending command cached for it. Only a zero result with
        // a matching serial number pushes the answer to the web and deletes the cache entry.
        T808MsgHead head = msg.getMsgHead();
        String mobile = head.getMobile();
        PenetrateUpASO ack = (PenetrateUpASO) msg.getMsgBody();
        // A failed answer leaves the cache entry in place, so it is still replayed after the next
        // position report.
        if (ack.getResult() != 0) {
            // 返回失败
            log.info("返回消息:[" + ack.getAnswerIDACK() + "]消息流水:[" + ack.getAckMSN() + "]处理结果:[" + ack.getResult() + "]");
            return;
        }
        String key = "";
        // Each answer ID maps to the key holding the command it answers; the suffix is the ID in
        // hex, e.g. 538 = 0x21A gives ASO_<mobile>_8900_021A. Any other ID leaves the key empty,
        // so nothing is read and only the not-found log is written.
        if (ack.getAnswerIDACK().intValue() == 538) {
            key = "ASO_" + mobile + "_8900_021A";// 这是 021A
        } else if (ack.getAnswerIDACK().intValue() == 536) {
            key = "ASO_" + mobile + "_8900_0218";// 这是0218
        } else if (ack.getAnswerIDACK().intValue() == 522) {
            key = "ASO_" + mobile + "_8900_020A";// 这是020A
        } else if (ack.getAnswerIDACK().intValue() == 537) {
            key = "ASO_" + mobile + "_8900_0219";// 这是 0219
        }
        T808Message t808Message = null;
        if (!"".equals(key)) {
            // 获取数据
            Message mg = JSON.parseObject(redisHelper.get(key, 5), Message.class);
            if (mg != null && mg.getData() != null) {
                t808Message = JSON.parseObject(mg.getData().toString(), T808Message.class);
            }
        }
        if (t808Message != null) {
            // Serial numbers are compared with Objects.equals, so two null values also count as a
            // match.
            if (t808Message != null && Objects.equals(t808Message.getMsgHead().getMsgSN(), ack.getAckMSN())) {
                // 终端应答的流水号与下发的流水号一致时推送给web
                webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(msg, device), device.getDeviceId());
                //将缓存的实体删除
                redisHelper.del(key, 5);

            } else {
                log.info("未找到缓存数据中存在消息:[" + ack.getAnswerIDACK() + "]消息流水:[" + ack.getAckMSN() + "]处理结果:[" + ack.getResult() + "]信息");
            }
        } else {
            log.info("未找到缓存数据中存在消息:[" + ack.getAnswerIDACK() + "]消息流水:[" + ack.getAckMSN() + "]处理结果:[" + ack.getResult() + "]信息");
        }
    }


    /**
     * @Title: positionalHandle
     * @Description: 位置信息处理
     * @param: @param msg
     * @param: @param device
     * @return: void
     */
    private void positionalHandle(T808Message msg, T808Device device) throws Exception {
        // Fills in the location, alarms and status of a position report, then fans it out to the
        // device data map, the web clients, the ZMQ queue and the vehicle status feed.
        T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
        // getDigit position 1 of the status field marks GPS validity here. When it is 0 the
        // coordinates are replaced from the LBS/WiFi lookup, and the location type is taken from
        // that lookup too.
        int checkGps = BinaryToDecimalUtil.getDigit(gpsInfo.getStatus().intValue(), new Integer("1"));
        gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);//默认GPS
        if (checkGps == 0) { //无效GPS 定位
            JSONObject body = LBS_WifiToPosition(device, gpsInfo);
            // If the lookup returned no latitude, the GPS coordinates and GPS location type set
            // above are kept.
            if (body.containsKey("latitude")) {
                gpsInfo.setLatitude(body.getDouble("latitude"));
                gpsInfo.setLongitude(body.getDouble("longitude"));
                gpsInfo.setLocationType(body.getInteger("locationType"));
            }
        }
        Integer status = gpsInfo.getAlarm().intValue();
        Set<String> alarm = new HashSet<>();

        int bit0 = BinaryToDecimalUtil.getDigit(status, new Integer("15"));
        if (bit0 == 1) {
            alarm.add("123");
        }
        // Positions 16 and 26 are exclusive: 26 is checked only when 16 is not set. A value with
        // both set yields "1111" and not "1112". Position 15 adds "123" on its own.
        int bit1 = BinaryToDecimalUtil.getDigit(status, new Integer("16"));
        if (bit1 == 1) {
            alarm.add("1111");
        }
        if (bit1 != 1) {
            bit1 = BinaryToDecimalUtil.getDigit(status, new Integer("26"));
            if (bit1 == 1) {
                alarm.add("1112");
            }
        }
        // Any status below 3 is raised to 3 before the report is stored or forwarded.
        if (gpsInfo.getStatus() < 3) {
            gpsInfo.setStatus(3l);
        }
        StoreDevice storeDevice = msgUtil.getStoreDeviceInfo(device);
        // The device snapshot is stored under "deviceId_<id>" before alarms are sent, on every
        // report.
        deviceManager.putDeviceDataMap("deviceId_" + storeDevice.getDeviceId(), JSON.toJSONString(storeDevice));

        // The alarm message is built from the same gpsInfo. The alarm set and push alarm set
        // returned for this device are written back onto gpsInfo so the ZMQ and web messages below
        // carry them.
        if (!alarm.isEmpty()) {// 发送报警信息
            T808Message message = msgUtil.getT808Message(3088,
                    msgUtil.locationMsgConvert(gpsInfo, device.getVehicleInfo(), alarm), device);
            webClientManager.sendAlarmMsgToWeb(device.getDeviceId(), alarm,
                    msgUtil.getMsg(Integer.valueOf(3088), device, message));

            // 查询redis数据中pushAlarmSet对应车机的值，设置给gpsInfo
            JSONObject alarmJson = webClientManager.checkPushWebAlarmType(device.getDeviceId(), alarm);
            gpsInfo.setAlarmSet(alarmJson.getString("alarmSet"));
            gpsInfo.setPushAlarmSet(alarmJson.getString("pushAlarmSet"));
        }
        msg.setMsgBody(gpsInfo);
        zmqQueue.sendMsg(msgUtil.getZMQMessage(msg.getMsgHead().getMsgID(), device.getDeviceId(), msg.getMsgBody()));
        //位置信息汇报，消息ID：0x0200
        webClientManager.sendOtherMsgToWeb(device.getDeviceId(), msgUtil.getMsg(msg, device));
        // 发送车辆状态信息消息
        VehicleInfo vehicleInfo = device.getVehicleInfo();
        // The IMEI is copied onto the shared vehicle info object before the status JSON is built;
        // a null result means no status message is sent.
        vehicleInfo.setDeviceNumber(device.getIMEI());
        JSONObject jsonObject = redisCacheUtil.parseVehicleStatusInfo(msg, vehicleInfo);
        if (jsonObject != null) {
            webClientManager.sendStatusMsgToWeb(jsonObject, device.getDeviceId());
        }

    }

    /**
     * @param gpsInfo
     * @Description :gps 无效定位 LBS + WIFI 查找位置
     */
    private JSONObject LBS_WifiToPosition(T808Device device, T808GpsInfo gpsInfo) {
        // Builds cell and WiFi lists from the report for the location service. The result holds
        // whatever the service returned plus a locationType chosen by whether any WiFi entries
        // were present.
        List<LBSInfo> lbsInfos = new ArrayList<>();
        List<WifiInfo> wifiInfos = new ArrayList<>();
        JSONObject position = null;
        //===解析基站信息
        if (gpsInfo.getLbsData() != null && !gpsInfo.getLbsData().isEmpty() && gpsInfo.getLbsData().getJSONObject(0).containsKey("lbsMsgs")) {
            List<LBSMsg> lbsMsgs = (List<LBSMsg>) gpsInfo.getLbsData().getJSONObject(0).get("lbsMsgs");
            LBSInfo info = new LBSInfo();
            info.setCountryCode(lbsMsgs.get(0).getMCC());
            info.setMnc(lbsMsgs.get(0).getMNC());
            info.setAreaCode(lbsMsgs.get(0).getLAC());
            info.setCellId(lbsMsgs.get(0).getCI());
            info.setSignalStrength(lbsMsgs.get(0).getRSSI());
            lbsInfos.add(info);
            // The first cell is always added. The loop starts at 1 unless there is only one cell,
            // in which case it starts at 0 and adds that cell a second time. One cell gives a list
            // of 2 identical entries, three cells give 3.
            int index = 1;
            if (lbsMsgs.size() == 1)
                index = 0;
            for (int i = index; i < lbsMsgs.size(); i++) {
                LBSMsg lm = lbsMsgs.get(i);
                LBSInfo nearby = new LBSInfo();
                nearby.setCountryCode(lm.getMCC());
                nearby.setMnc(lm.getMNC());
                nearby.setAreaCode(lm.getLAC());
                nearby.setCellId(lm.getCI());
                nearby.setSignalStrength(lm.getRSSI());
                lbsInfos.add(nearby);
            }
        }
        //===解析wifi信息
        if (gpsInfo.getWifisData() != null && !gpsInfo.getWifisData().isEmpty() && gpsInfo.getWifisData().getJSONObject(0).containsKey("wifisData")) {
            List<WiFiMsg> wiFiMsgs = (List<WiFiMsg>) gpsInfo.getWifisData().getJSONObject(0).get("wifisData");
            for (WiFiMsg wiFiMsg : wiFiMsgs) {
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.setMac(wiFiMsg.getMac());
                wifiInfo.setRssi(wiFiMsg.getRssi());
                wifiInfos.add(wifiInfo);
            }
        }
        // LBS-only lookup is used only when no WiFi entries were parsed; otherwise cells and WiFi
        // are sent together.
        if (wifiInfos.size() == 0) {
            position = gouldUtil.LBSToPosition(device.getIMEI(), lbsInfos);
            position.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);//LBS

        } else {
            position = gouldUtil.LBS_WifiToPosition(device.getIMEI(), lbsInfos, wifiInfos);
            position.put("locationType", ConstantUtil.LOCATION_TYPE_LBS_WIFI); //LBS + WIFI

        }
        return position;
    }

    /**
     * 发送缓存信息
     *
     * @param ctx
     * @param mobile
     */
    private void getSendCacheMessage(ChannelHandlerContext ctx, String mobile) {
        // Replays every pending command for this mobile number. Entries are not deleted here, so
        // they are resent after each position report until a matching successful answer removes
        // them.
        try {
            List<String> list = new ArrayList<>();
            list.add("ASO_" + mobile + "_8900_021A");// 这是 021A
            list.add("ASO_" + mobile + "_8900_0218");// 这是0218
            list.add("ASO_" + mobile + "_8900_020A");// 这是020A
            list.add("ASO_" + mobile + "_8900_0219"); // 这是 0219
            for (String key : list) {
                boolean falge = redisHelper.isContainsKey(key, 5);
                if (falge == false) {
                    continue;
                }
                // Each present key is read twice: first its data field is written to the channel
                // as a T808Message, then the whole cached entry is written as a JSONObject.
                Message mg = JSON.parseObject(redisHelper.get(key, 5), Message.class);
                T808Message t808Message = JSON.parseObject(mg.getData().toString(), T808Message.class);
                ctx.writeAndFlush(t808Message);
                JSONObject msg = JSONObject.parseObject(redisHelper.get(key, 5));
                ctx.writeAndFlush(msg);
                // Replay pauses one second after each present key, so four pending entries hold
                // the calling thread about four seconds. Any exception ends the replay of the
                // remaining keys.
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return 是否存在待下发的缓存数据
     * @Description : 根据协议返回终端ACK(公用)
     */
    private boolean common(T808Device device, T808MsgHead head) {
        // Acknowledges a message by echoing its serial number and ID in the body. The result code
        // is 0 when nothing is pending, or 255 when any of the four cache keys exists.
        boolean isCache = false;
        PlantGeAck ack = new PlantGeAck();
        ack.setMsgSNACK(head.getMsgSN());
        ack.setMsgIDACK(head.getMsgID());
        ack.setRegRet(0);
        if (checkExistSendData(head.getMobile())) {
            ack.setRegRet(255); //存在缓存数据时回给255
            isCache = true;
        }
        // The ack head uses the device's own serial number and mobile, not those of the incoming
        // message.
        T808Message message = getT808Msg(32769, device.getMsgSn(), device.getMobile(), ack);
        device.getChannel().writeAndFlush(message);
        return isCache;
    }

    /**
     * Assembles a message from a new head and the given body; no serialization happens here.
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

    /**
     * 检查redis中是否存在待下发的协议数据
     *
     * @param mobile
     * @return
     */
    private boolean checkExistSendData(String mobile) {
        // Returns true as soon as the first of the four keys is found, checked in the order 021A,
        // 0218, 020A, 0219.
        List<String> list = new ArrayList<>();
        list.add("ASO_" + mobile + "_8900_021A");// 这是 021A
        list.add("ASO_" + mobile + "_8900_0218");// 这是0218
        list.add("ASO_" + mobile + "_8900_020A");// 这是020A
        list.add("ASO_" + mobile + "_8900_0219"); // 这是 0219
        for (String key : list) {
            boolean falge = redisHelper.isContainsKey(key, 5);
            if (falge) {
                return falge;
            }
        }
        return false;
    }

    /**
     * 终端注册
     *
     * @param head
     * @param ctx
     */
    private T808Device register(T808MsgHead head, ChannelHandlerContext ctx) throws InterruptedException {
        // Binds a new device object to the channel using the registered device of type "9" for
        // this mobile number. It returns null when none exists.
        String mobile = head.getMobile();
        T808Device registerDevice = (T808Device) registerManager.getRegisteredDevice(mobile, "9");//取得已注册设备
        T808Device device = new T808Device();
        device.setMobile(mobile);
        device.setType("ASO-STANDBY");
        device.setChannel(ctx.channel());

        // Any previous mapping for this channel is removed before the lookup, so an unregistered
        // number leaves the channel unmapped.
        deviceManager.removeByChannel(ctx.channel());
        if (registerDevice == null) {
            registerManager.checkUnregisteredDevice(device, mobile, "9");
            log.debug("[" + mobile + "]未找到对应车辆信息");
            return null;
        }
        device.setDeviceType("9");
        device.setIMEI(registerDevice.getIMEI());
        device.setVehicleInfo(registerDevice.getVehicleInfo());
        device.setDeviceId(registerDevice.getDeviceId());
        // The device is stored under its mobile number; the next message on this channel finds it
        // by channel and skips registration.
        deviceManager.put(device, mobile);
        return device;
    }

}
