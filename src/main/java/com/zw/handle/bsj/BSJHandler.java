/*
 * Handles UDP datagrams carrying BSJMessage frames from devices registered under type "8", keyed
 * by the frame's simIp. handle looks the device up, records unknown ones as unregistered and drops
 * the frame, then replies to the datagram's sender for upload, heartbeat, sign-in and sign-out
 * frames. For uploads, sign-ins and sign-outs, position fills in coordinates from cell and Wi-Fi
 * data when antenna bit 7 is 0. It then builds the web JSON with getSendWebGpsJson and sends it to
 * the device data map, the ZMQ queue, the web client and the Redis vehicle status cache.
 */
package com.zw.handle.bsj;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.db.LBSInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.db.WifiInfo;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.domain.msg.bsj.GPSInfo;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.WiFiMsg;
import com.zw.domain.msg.t808.T808Message;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.handle.zmq.FenceZMQQueue;
import com.zw.protocol.bsj.coder.factory.BSJEncoder;
import com.zw.protocol.util.BSJMsgUtil;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BSJHandler {

    private static final Logger log = Logger.getLogger(BSJHandler.class);

    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private GouldUtil gouldUtil;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private WebClientManager webClientManager;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private ZMQQueue zmqQueue;

    @Autowired
    private FenceZMQQueue fenceZMQQueue;

    @Autowired
    private DeviceManager deviceManager;

    public void handle(ChannelHandlerContext ctx, BSJMessage message, DatagramPacket packet) throws Exception {

        int msgID = message.getMsgID();
        String simIp = String.valueOf(message.getSimIp());

        // The device is looked up from the registry on every datagram, not from the channel.
        BSJDevice device = (BSJDevice) registerManager.getRegisteredDevice(simIp, "8");
        
        // tempmsg starts as the incoming message itself, so the upload reply reuses the received
        // object.
        BSJMessage tempmsg = message;

        if (device == null) {
            BSJDevice unregisteredDevice = new BSJDevice();
            unregisteredDevice.setSimIp(simIp);
            unregisteredDevice.setTempSimNum(String.valueOf(message.getTempSimNum()));
            registerManager.checkUnregisteredDevice(unregisteredDevice, simIp, "8");
            log.error("伪IP：【" + message.getSimIp() + "】未找到对应车辆");
            return;
        }

        switch (msgID) {
            case 0xd6:  // 上传
                if (device != null) {
                    position(device, message);
                }
                // By this point position has replaced the body with the web JSON, so the 0xd7
                // reply is encoded from that body. It is sent to the sender address taken from the
                // datagram.
                tempmsg.setMsgID(0xd7);
                ctx.channel().writeAndFlush(new DatagramPacket(new BSJEncoder().encode(tempmsg),
                        (InetSocketAddress) packet.sender()));
                break;
            case 0x85:  // 心跳
                // Heartbeats get a fresh 0x21 reply that echoes the check value and the signalling
                // and sub-signalling IDs. No position is processed for them.
                tempmsg = new BSJMessage();
                tempmsg.setMsgID(0x21);
                tempmsg.setMsgCheck(message.getMsgCheck());
                JSONObject json = new JSONObject();
                json.put("signallingId", msgID);
                json.put("subSignallingId", message.getSubSignallingId());
                tempmsg.setMsgBody(json);
                ctx.channel().writeAndFlush(new DatagramPacket(new BSJEncoder().encode(tempmsg),
                        (InetSocketAddress) packet.sender()));
                break;
            case 0x80:  // 签到
            case 0x8e:  // 签退
                // Sign-in and sign-out share one path: the position is processed, then the same
                // 0x21 reply form as the heartbeat is sent.
                if (device != null) {
                    position(device, message);
                }
                tempmsg = new BSJMessage();
                tempmsg.setMsgID(0x21);
                tempmsg.setMsgCheck(message.getMsgCheck());
                JSONObject json1 = new JSONObject();
                json1.put("signallingId", msgID);
                json1.put("subSignallingId", message.getSubSignallingId());
                tempmsg.setMsgBody(json1);
                ctx.channel().writeAndFlush(new DatagramPacket(new BSJEncoder().encode(tempmsg),
                        (InetSocketAddress) packet.sender()));
                break;
            // Any other ID is dropped without a reply.
            default:
                break;
        }
    }

    /**
     * 设置LBS、wifi获取经纬度
     *
     * @param device
     * @param lbsMsgs
     * @param wiFiMsgs
     * @return
     */
    private JSONObject LBS_WifiToPosition(BSJDevice device, List<LBSMsg> lbsMsgs, List<WiFiMsg> wiFiMsgs) {
        List<LBSInfo> lbsInfos = new ArrayList<>();
        List<WifiInfo> wifiInfos = new ArrayList<>();
        // A null or empty cell list leaves lbsInfos empty, but it is still passed to the lookup
        // below.
        if (lbsMsgs != null && !lbsMsgs.isEmpty()) {
            LBSInfo info = new LBSInfo();
            info.setCountryCode(lbsMsgs.get(0).getMCC());//移动国家代码
            info.setMnc(lbsMsgs.get(0).getMNC());//移动网络号码
            info.setAreaCode(lbsMsgs.get(0).getLAC());//位置区域码
            info.setCellId(lbsMsgs.get(0).getCI());//小区ID
            info.setSignalStrength(lbsMsgs.get(0).getRSSI());//信号强度（负值）
            lbsInfos.add(info);
            // The first cell is added above, and the loop normally starts at index 1. With a
            // single cell it starts at 0, so a one-cell list yields two identical entries, while a
            // three-cell list yields three.
            int index = 1;
            if (lbsMsgs.size() == 1) {
                index = 0;
            }
            for (int i = index; i < lbsMsgs.size(); i++) {
                LBSMsg lm = lbsMsgs.get(i);
                LBSInfo nearby = new LBSInfo();
                nearby.setCountryCode(lm.getMCC());//移动国家代码
                nearby.setMnc(lm.getMNC());//移动网络号码
                nearby.setAreaCode(lm.getLAC());//位置区域码
                nearby.setCellId(lm.getCI());//小区ID
                nearby.setSignalStrength(lm.getRSSI());//信号强度（负值）
                lbsInfos.add(nearby);
            }
        }
        if (wiFiMsgs != null && !wiFiMsgs.isEmpty()) {
            for (WiFiMsg wiFiMsg : wiFiMsgs) {
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.setMac(wiFiMsg.getMac());//设备mac地址
                wifiInfo.setRssi(wiFiMsg.getRssi());//信号强度（负）
                wifiInfos.add(wifiInfo);
            }
        }
        JSONObject result = null;
        // Whether any Wi-Fi entries exist picks the lookup. With none, only cells are sent and the
        // LBS constant is set as the location type; otherwise both lists go in and the combined
        // constant is set.
        if (wifiInfos.size() == 0) {
            result = gouldUtil.LBSToPosition(device.getDeviceNumber(), lbsInfos);
            result.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);  // LBS
        } else {
            result = gouldUtil.LBS_WifiToPosition(device.getDeviceNumber(), lbsInfos, wifiInfos);
            result.put("locationType", ConstantUtil.LOCATION_TYPE_LBS_WIFI);  // LBS和wifi
        }

        return result;
    }

    /**
     * 设置定位数据
     *
     * @param device
     * @param msg
     * @throws Exception
     */
    private void position(BSJDevice device, BSJMessage msg) throws Exception {
        GPSInfo info = (GPSInfo) msg.getMsgBody();


        // 天线状态第7位为0时，通过LBS、wifi获取经纬度
        int gps = BinaryToDecimalUtil.getDigit(info.getAntenna(), 7);
        if (gps == 0) {
            // The lookup result overwrites the frame's latitude and longitude and sets
            // locationType, so getSendWebGpsJson later reports the looked-up position.
            JSONObject json = LBS_WifiToPosition(device, info.getManyLBS(), info.getWifis());
            Double latitude = (Double) json.getDouble("latitude");
            Double longitude = (Double) json.getDouble("longitude");
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setLocationType(json.getInteger("locationType"));
        }

        // 状态值小于3时统一置为3
        if (info.getStatus() < 3) {
            // Status is later sent as the direction field, so this raises every reported direction
            // to at least 3.
            info.setStatus(3);
        }

        //获取发给web端位置数据
        JSONObject rjson = getSendWebGpsJson(info, device);

        // Replacing the body here is also what handle's 0xd6 reply encodes, since that reply
        // reuses this message object.
        msg.setMsgBody(rjson);

        T808Device t808Device = new T808Device();
        t808Device.setIMEI(device.getDeviceNumber());
        t808Device.setDeviceId(device.getDeviceId());
        t808Device.setVehicleInfo(device.getVehicleInfo());
        
        // A T808Device is built only to derive the StoreDevice. That StoreDevice is stored as JSON
        // under "deviceId_" followed by the device ID.
        StoreDevice storeDevice = msgUtil.getStoreDeviceInfo(t808Device);
        deviceManager.putDeviceDataMap("deviceId_" + storeDevice.getDeviceId(), JSON.toJSONString(storeDevice));

        // ID 512 is used for the queue message, the desc block and the inner message head alike,
        // so the frame travels under one ID everywhere.
        zmqQueue.sendMsg(msgUtil.getZMQMessage(512, device.getDeviceId(), rjson));

        JSONObject position = BSJMsgUtil.toConvert808Msg(msg, device);
        position.getJSONObject("desc").put("msgID", 512);
        if (device != null) {
            position.getJSONObject("desc").put("deviceNo", device.getDeviceNumber());
        }
        position.getJSONObject("data").getJSONObject("msgHead").put("msgID", 512);

        webClientManager.sendOtherMsgToWeb(device.getDeviceId(), position);

        JSONObject jsonObject = null;
        if (device != null) {
            VehicleInfo vehicleInfo = device.getVehicleInfo();
            vehicleInfo.setDeviceNumber(device.getDeviceNumber());
            // The converted data block is round-tripped through JSON into a T808Message, so the
            // vehicle status parser used for T808 frames can read it.
            T808Message t808Message =  JSON.parseObject(position.getJSONObject("data").toJSONString(), T808Message.class) ;
            jsonObject = redisCacheUtil.parseVehicleStatusInfo(t808Message, vehicleInfo);
        }
        if (jsonObject != null) {
            webClientManager.sendStatusMsgToWeb(jsonObject, device.getDeviceId());
        }
    }

    /**
     * 位置转发
     *
     * @param gpsInfo
     * @param device
     * @return
     */
    private JSONObject getSendWebGpsJson(GPSInfo gpsInfo, BSJDevice device) {
        JSONObject baseInfo = new JSONObject();
        // Antenna bit 7 becomes the position flag, and bits 3 and 4 give the ACC state.
        Integer antenna = gpsInfo.getAntenna();
        //获取天线状态第7位
        Integer position = BinaryToDecimalUtil.getDigit(antenna, 7);
        //ACC状态，第3、4位均为1时为开
        Integer acc1 = BinaryToDecimalUtil.getDigit(antenna, 3);
        Integer acc2 = BinaryToDecimalUtil.getDigit(antenna, 4);
        // The two ACC bits are joined into a two-character string: only "11" maps to "1", while
        // "10", "01" and "00" map to "0". The position bit and ACC are appended to a fixed binary
        // prefix to form status, so position 1 with acc "1" ends in 11 and position 0 with acc "0"
        // ends in 00.
        String acc = acc1 + "" + acc2;
        if ("10".equals(acc) || "01".equals(acc) || "00".equals(acc)) {
            acc = "0";
        }
        if ("11".equals(acc)) {
            acc = "1";
        }
        // 状态按二进制拼接，最低两位为定位标志和ACC状态
        baseInfo.put("status", Integer.parseInt( "000000000000010000000000000000" + position + acc, 2));
        baseInfo.put("latitude", gpsInfo.getLatitude());
        baseInfo.put("longitude", gpsInfo.getLongitude());
        baseInfo.put("speed", gpsInfo.getSpeed());
        // direction carries the status value, which position has already raised to at least 3.
        baseInfo.put("direction", gpsInfo.getStatus());
        baseInfo.put("time", gpsInfo.getTime());
        baseInfo.put("mileage", gpsInfo.getMileage());
        //组装里程
        JSONArray gpsAttachInfoList = new JSONArray();
        // Mileage is sent a second time as attachment item ID 1 with length 4 inside
        // gpsAttachInfoList.
        JSONObject mileage = new JSONObject();
        mileage.put("gpsAttachInfoID", 1);
        mileage.put("gpsAttachInfoLen", 4);
        mileage.put("mileage", gpsInfo.getMileage());
        gpsAttachInfoList.add(mileage);
        baseInfo.put("gpsAttachInfoList", gpsAttachInfoList);
        baseInfo.put("acc", acc);
        // Alarm is fixed at 0, so these frames raise no alarm on this path.
        baseInfo.put("alarm", 0);
        baseInfo.put("originalLatitude", gpsInfo.getOriginalLatitude());
        baseInfo.put("uploadtime", gpsInfo.getUploadtime());
        baseInfo.put("originalLongitude", gpsInfo.getOriginalLongitude());
        baseInfo.put("locationType", gpsInfo.getLocationType());

        // The BSJ electricity, voltage and debugging values are sent under the web keys
        // batteryElectricity, batteryVoltage and terminalVersion.
        baseInfo.put("batteryElectricity", gpsInfo.getElectricity());
        baseInfo.put("batteryVoltage", gpsInfo.getVoltage());
        baseInfo.put("terminalVersion", gpsInfo.getDebugging());

        // imei is added only when a device is given, while every other key is always put.
        if (device != null) {
            baseInfo.put("imei", device.getDeviceNumber());
        }
        return baseInfo;
    }
}
