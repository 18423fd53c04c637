/*
 * Decodes messages from one family of tracking devices arriving on Netty channels and turns them
 * into login handling, heartbeat replies and position updates. handle() is the single entry point.
 * It looks up the device bound to the channel, dispatches on the message ID, and keeps the
 * device's last-activity time used for the heartbeat check. GPS fixes and cell-tower (LBS) fixes
 * both end in handlePosition(). That method converts the message body to an 808-style position
 * JSON, pushes it to web clients and refreshes the cached vehicle status. LBS fixes are first
 * resolved to coordinates by posting the tower data to the configured map URL.
 */
package com.zw.handle.kks;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.dao.VehicleDaoImpl;
import com.zw.domain.db.LBSInfo;
import com.zw.domain.db.LBSInterfaceRequest;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.kks.KKSDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.kks.KKSGPSInfo;
import com.zw.domain.msg.kks.KKSLogin;
import com.zw.domain.msg.kks.KKSMsg;
import com.zw.domain.msg.kks.LBSMsg;
import com.zw.domain.msg.t808.T808Message;
import com.zw.gould.GouldUtil;
import com.zw.gould.HttpConnection;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.protocol.util.BinaryToDecimalUtil;
import com.zw.protocol.util.ConstantUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class KKSMsgHandler {
    private static final Logger log  = Logger.getLogger(KKSMsgHandler.class);
    @Autowired
    private VehicleDaoImpl vehicleDao;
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
    @Value("${heartTimeSeconds}")
    private Integer heartTimeSeconds;   //心跳时间
    @Value("${gould.map.url}")
    private String url;
    @Value("${gould.map.key}")
    private String key;
    @Autowired
    private ZMQQueue zmqQueue;

    /**
     * Entry point for every decoded message; only a login (ID 1) may arrive on a channel that has
     * no KKSDevice bound, and any other message there closes the channel.
     */
    public void handle(ChannelHandlerContext ctx, KKSMsg msg) throws Exception {
        int msgID = msg.getMsgID();
        Device tempDevice = deviceManager.getDeviceByChannel(ctx.channel());
        KKSDevice device = null ;
        if(tempDevice != null && tempDevice instanceof KKSDevice ){
            device =  (KKSDevice) tempDevice;
        }
        if (msgID != 1 && device == null) {
            ctx.channel().close();
            deviceManager.removeByChannel(ctx.channel());
            log.error("KKS设备未注册，此条消息将被抛弃");
            return;
        }

        switch (msgID){
            case 1:
                // login returns null when the device number is not registered, which leads to the
                // channel being closed at the end of this method.
                device = login(ctx,(KKSLogin) msg.getBody(),device, msg.getMsgSN());
                break;
            case 0x22:
            case 0x12:
                position(device,msg);
                break;
            case 19:
                heart(device, msg.getMsgSN());
                break;
            case 40:
                LBSToPosition(device,msg);
                break;

        }
        // Heartbeats (19) never refresh lastTime, so lastTime records the last non-heartbeat
        // message and the heartbeat branch can tell whether the device has gone quiet.
        if (msgID!=19 && device != null){
            device.setLastTime(System.currentTimeMillis());
            if(msgID==1){
                // After login, lastTime is set heartTimeSeconds*1000+100 ms in the past so that
                // the first heartbeat already counts as overdue. For example, with 180 s it is
                // backdated by 180100 ms, which exceeds the 180000 ms threshold and pushes
                // heartbeat status at once.
                device.setLastTime(System.currentTimeMillis()-heartTimeSeconds*1000-100);
            }
        }else if(device != null){
            try {
                Long lastTime = device.getLastTime();
                Long time =  System.currentTimeMillis() - lastTime;
                // Reached only for heartbeats from a bound device; status type "6" matches the
                // device type set in login, and any exception here is swallowed so the heartbeat
                // reply already sent is not affected.
                if (time>heartTimeSeconds*1000){
                    //超过心跳时间未收到其他消息时，推送心跳状态至web端
                    JSONObject info = redisCacheUtil.updateHeartNoLocate(device.getVehicleInfo(), "6");
                    if(info!=null) webClientManager.sendStatusMsgToWeb(info,device.getDeviceId());
                }

            }catch (Exception e){}
        }
        // Covers a failed login, where login returned null instead of a device.
        if (device == null) {
            ctx.channel().close();
            log.error("非法设备或消息非法，关闭连接，消息流水号["+ msgID +"]");
            return;
        }
    }

    /**
     * Resolves a cell-tower message to coordinates over HTTP, then follows the same path as a GPS
     * fix: store device info, queue message 512, then run handlePosition.
     */
    private void LBSToPosition(KKSDevice device, KKSMsg msg) throws Exception {
        LBSMsg lbsMsg = (LBSMsg) msg.getBody();
        HttpConnection connection = new HttpConnection(url);
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(getLBSParams(getLBSInterfaceRequest(device, lbsMsg)),
                    "utf-8");
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage());
        }
        // A null response means no coordinates; the method returns without queueing or pushing
        // anything.
        String resp = connection.request(entity);
        log.info("康凯斯-LBS基站经纬度："+resp);
        if(resp==null){
            log.info("康凯斯-LBS基站经纬度获取异常："+JSONObject.toJSONString(lbsMsg));
            return;
        }
        JSONObject lbsJson = JSONObject.parseObject(resp);
        // The service returns location as "longitude,latitude", so index 0 is longitude and index
        // 1 latitude; for example "116.48,39.99" gives latitude 39.99.
        String location = lbsJson.getJSONObject("result").getString("location");
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("alarm", 0);
        baseInfo.put("status", 0);
        Double latitude = Double.valueOf(location.split(",")[1]);
        Double longitude = Double.valueOf(location.split(",")[0]);
        baseInfo.put("latitude",latitude);
        baseInfo.put("longitude", longitude);
        baseInfo.put("speed", 0);
        baseInfo.put("direction", 0);
        baseInfo.put("time",lbsMsg.getTime());
        baseInfo.put("mileage", 0);
        baseInfo.put("acc", 0);
        baseInfo.put("alarm", 0);
        baseInfo.put("locationType",ConstantUtil.LOCATION_TYPE_LBS);
        baseInfo.put("imei", device.getDeviceNumber());
        JSONArray gpsAttachInfoList = new JSONArray();
        //缺里程
        JSONObject mileage = new JSONObject();
        mileage.put("gpsAttachInfoID",1);
        mileage.put("gpsAttachInfoLen",4);
        // The mileage attachment is filled with the fixed value 1000 because the tower message
        // carries no odometer.
        mileage.put("mileage",1000);
        gpsAttachInfoList.add(mileage);
        baseInfo.put("gpsAttachInfoList",gpsAttachInfoList);
        T808Device t808Device = new T808Device();
        t808Device.setIMEI(device.getDeviceNumber());
        t808Device.setDeviceId(device.getDeviceId());
        t808Device.setVehicleInfo(device.getVehicleInfo());
        StoreDevice storeDevice = msgUtil.getStoreDeviceInfo(t808Device);
        // The store record is cached under "deviceId_" plus the device ID before the queue
        // message, as position() also does.
        deviceManager.putDeviceDataMap("deviceId_"+storeDevice.getDeviceId(), JSON.toJSONString(storeDevice));
        zmqQueue.sendMsg(msgUtil.getZMQMessage(512, device.getDeviceId(), baseInfo));
        // handlePosition converts msg.getBody(), so the body must be replaced with the JSON built
        // here before the call.
        msg.setBody(baseInfo);
        handlePosition(msg,device);
    }

    /**
     * Maps request fields to the form parameter names the map service expects; values are passed
     * as strings, and the two integers are converted with String.valueOf or string concatenation.
     */
    private List<NameValuePair> getLBSParams(LBSInterfaceRequest request) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", request.getKey()));
        params.add(new BasicNameValuePair("accesstype", String.valueOf(request.getAccessWay())));
        params.add(new BasicNameValuePair("imei", request.getImei()));
        params.add(new BasicNameValuePair("cdma", request.getIsCdma() + ""));
        params.add(new BasicNameValuePair("network", request.getWirelessType()));
        params.add(new BasicNameValuePair("bts", request.getAccessInfo()));
        params.add(new BasicNameValuePair("nearbts", request.getVicinityInfo()));
        params.add(new BasicNameValuePair("output", request.getFormatType()));
        return params;
    }
    /**
     * The serving cell is built from MCC, MNC, LAC, CI and RSSI. Up to six neighbour cells are
     * added, each reusing the serving cell's MCC and MNC.
     */
    private LBSInterfaceRequest getLBSInterfaceRequest(KKSDevice device, LBSMsg lbsMsg) {
        LBSInfo info  = new LBSInfo();
        info.setCountryCode(lbsMsg.getMCC());
        info.setMnc(lbsMsg.getMNC());
        info.setAreaCode(lbsMsg.getLAC());
        info.setCellId(lbsMsg.getCI());
        info.setSignalStrength(lbsMsg.getRSSI());
        List<LBSInfo> nearbyLBSList = new ArrayList<>();
        // A neighbour slot counts only when its LAC is non-null and non-zero; the same rule
        // applies to slots 1 to 6.
        if(lbsMsg.getNLAC1() != null && lbsMsg.getNLAC1() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC1());
            nearby.setCellId(lbsMsg.getNCI1());
            nearby.setSignalStrength(lbsMsg.getNRSSI1());
            nearbyLBSList.add(nearby);
        }
        if(lbsMsg.getNLAC2() != null && lbsMsg.getNLAC2() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC2());
            nearby.setCellId(lbsMsg.getNCI2());
            nearby.setSignalStrength(lbsMsg.getNRSSI2());
            nearbyLBSList.add(nearby);
        }
        if(lbsMsg.getNLAC3() != null && lbsMsg.getNLAC3() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC3());
            nearby.setCellId(lbsMsg.getNCI3());
            nearby.setSignalStrength(lbsMsg.getNRSSI3());
            nearbyLBSList.add(nearby);
        }
        if(lbsMsg.getNLAC4() != null && lbsMsg.getNLAC4() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC4());
            nearby.setCellId(lbsMsg.getNCI4());
            nearby.setSignalStrength(lbsMsg.getNRSSI4());
            nearbyLBSList.add(nearby);
        }
        if(lbsMsg.getNLAC5() != null && lbsMsg.getNLAC5() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC5());
            nearby.setCellId(lbsMsg.getNCI5());
            nearby.setSignalStrength(lbsMsg.getNRSSI5());
            nearbyLBSList.add(nearby);
        }
        if(lbsMsg.getNLAC6() != null && lbsMsg.getNLAC6() != 0){
            LBSInfo nearby = new LBSInfo();
            nearby.setCountryCode(lbsMsg.getMCC());
            nearby.setMnc(lbsMsg.getMNC());
            nearby.setAreaCode(lbsMsg.getNLAC6());
            nearby.setCellId(lbsMsg.getNCI6());
            nearby.setSignalStrength(lbsMsg.getNRSSI6());
            nearbyLBSList.add(nearby);
        }
        LBSInterfaceRequest request = new LBSInterfaceRequest();
        request.setKey(key);
        // Access way and CDMA flag are always sent as 0.
        request.setAccessWay(0);
        request.setImei(device.getDeviceNumber());
        request.setIsCdma(0);
        request.setAccessInfo(info.toString());
        String vicinityInfo = "";
        // Neighbours are joined with "|" and the trailing separator is cut, so two cells A and B
        // give "A|B"; with no neighbours the parameter is an empty string.
        if(!nearbyLBSList.isEmpty()){
            for(LBSInfo i : nearbyLBSList){
                vicinityInfo+=i.toString()+"|";
            }
            vicinityInfo = vicinityInfo.substring(0,vicinityInfo.length()-1);
        }

        request.setVicinityInfo(vicinityInfo);
        return request;
    }

    /**
     * gps定位信息
     * @param device
     * @param msg
     * @throws Exception
     */
    private void position(KKSDevice device,KKSMsg msg) throws Exception {
        // The raw KKSGPSInfo is queued under ID 0x22 before conversion, while web clients receive
        // the converted JSON through handlePosition.
        KKSGPSInfo info = (KKSGPSInfo) msg.getBody();
        // A throwaway T808Device carries IMEI, device ID and vehicle info only so that msgUtil can
        // build the StoreDevice record.
        T808Device t808Device = new T808Device();
        t808Device.setIMEI(device.getDeviceNumber());
        t808Device.setDeviceId(device.getDeviceId());
        t808Device.setVehicleInfo(device.getVehicleInfo());
        StoreDevice storeDevice =  msgUtil.getStoreDeviceInfo(t808Device);
        deviceManager.putDeviceDataMap("deviceId_"+storeDevice.getDeviceId(), JSON.toJSONString(storeDevice));
        zmqQueue.sendMsg(msgUtil.getZMQMessage(0x22, device.getDeviceId(), info));

        JSONObject rjson = getSendWebGpsJson(info, device);
        msg.setBody(rjson);
        handlePosition(msg,device);
    }


    /**
     * Expects msg's body to already be the position JSON built by its callers. The message ID is
     * forced to 512 (0x200) in both the descriptor and the message head, so downstream code treats
     * the result as a standard 808 location report.
     */
    private void handlePosition( KKSMsg msg, KKSDevice device)
            throws Exception {
        JSONObject position = msgUtil.toConvert808Msg(msg);
        position.getJSONObject("desc").put("msgID",512);//0x200
        position.getJSONObject("desc").put("dId", device.getDeviceId());
        position.getJSONObject("desc").put("deviceNo",device.getDeviceNumber());
        position.getJSONObject("data").getJSONObject("msgHead").put("msgID",512);//0x200
        webClientManager.sendOtherMsgToWeb(device.getDeviceId(),position);
        JSONObject jsonObject = null;

        if(device != null ){
            VehicleInfo vehicleInfo = device.getVehicleInfo();
            // The device number is copied onto the shared VehicleInfo before status parsing, so
            // the cached status is keyed with it.
            vehicleInfo.setDeviceNumber(device.getDeviceNumber());
            T808Message t808Message = JSON.parseObject(position.getJSONObject("data").toJSONString(),T808Message.class);
            // parseVehicleStatusInfo may return null; status is pushed to the web only when it
            // returns something.
            jsonObject = redisCacheUtil.parseVehicleStatusInfo(t808Message,vehicleInfo);
        }
        if (jsonObject != null){
            webClientManager.sendStatusMsgToWeb(jsonObject,device.getDeviceId());
        }

    }

    /**
     * Builds the web-facing position JSON from a GPS fix, with alarm fixed at 0 and one mileage
     * attachment.
     */
    private JSONObject getSendWebGpsJson(KKSGPSInfo gpsInfo, KKSDevice device){
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("alarm", 0);
        Integer status = gpsInfo.getStatus();
        //状态位：第12位定位标志，末位ACC
        Integer pos = BinaryToDecimalUtil.getDigit(status, 12);
        // Builds a 32-character binary string: a fixed bit 18, then the positioning flag as bit 1
        // and ACC as bit 0. With flag 1 and ACC 1 it gives 262144+2+1 = 262147. Both values must
        // be a single 0 or 1, or parseInt throws.
        baseInfo.put("status", Integer.parseInt("000000000000010000000000000000" + pos + gpsInfo.getACC(), 2));
        baseInfo.put("latitude",gpsInfo.getLatitude());
        baseInfo.put("longitude", gpsInfo.getLongitude());
        baseInfo.put("speed",gpsInfo.getSpeed());
        // Direction is read from the same status word by getDigit with the range 0 to 9.
        baseInfo.put("direction", BinaryToDecimalUtil.getDigit(status, 0, 9));
        baseInfo.put("time",gpsInfo.getTime());
        baseInfo.put("mileage", gpsInfo.getMileage());
        baseInfo.put("acc", gpsInfo.getACC());
        baseInfo.put("alarm", 0);
        baseInfo.put("locationType",gpsInfo.getLocationType());
        baseInfo.put("imei", device.getDeviceNumber());
        baseInfo.put("uploadTime",  gpsInfo.getUploadTime());

        JSONArray gpsAttachInfoList = new JSONArray();
        JSONObject mileage = new JSONObject();
        mileage.put("gpsAttachInfoID",1);
        mileage.put("gpsAttachInfoLen",4);
        mileage.put("mileage",gpsInfo.getMileage());
        gpsAttachInfoList.add(mileage);
        baseInfo.put("gpsAttachInfoList",gpsAttachInfoList);

        return baseInfo;
    }

    /**
     * Registers the channel's device if its number is known for device type "6", and returns the
     * bound device; otherwise it hands the device to the unregistered-device check and returns
     * null.
     */
    private KKSDevice login(ChannelHandlerContext ctx, KKSLogin msg, KKSDevice device, Integer msgSN) {
        if(device == null){
            device = new KKSDevice();
        }else {
            deviceManager.removeByChannel(ctx.channel());
        }
        device.setDeviceNumber(msg.getDeviceNumber());
        device.setIdentification(msg.getIdentification());
        // Any earlier binding of this channel is dropped before lookup, so a failed re-login
        // leaves the channel unbound.
        deviceManager.removeByChannel(ctx.channel());
        KKSDevice kksDevice = (KKSDevice) registerManager.getRegisteredDevice(msg.getDeviceNumber(), "6");
        if (kksDevice == null) {
            registerManager.checkUnregisteredDevice(device,msg.getDeviceNumber(),"6");
            return null;
        } else {
            VehicleInfo vehicleInfo =kksDevice.getVehicleInfo();
            device.setVehicleInfo(vehicleInfo);
            device.setDeviceId(kksDevice.getDeviceId());
        }
        device.setTimeZone(msg.getTimeZone());
        // Agreement is 1 only when the login carried both identification and time zone, and 0
        // otherwise.
        if(msg.getIdentification() != null && msg.getTimeZone() != null){
            device.setAgreement(1);
        }else {
            device.setAgreement(0);
        }
        device.setDeviceType("6");
        device.setChannel(ctx.channel());
        // If put is refused and the stored device for this ID sits on another channel, the old
        // entry is removed and this channel is registered in its place.
        if (!deviceManager.put(device, device.getDeviceNumber())
                && deviceManager.getDeviceByDeviceId(device.getDeviceId()).getChannel() != ctx.channel()) { // 设备从新连接登录，关闭原连接
            deviceManager.removeByDeviceKey(device.getDeviceNumber());
            deviceManager.put(device, device.getDeviceNumber());
        }
        // The reply must come after put, because sendKKSMsg finds the channel through the device
        // manager by device ID.
        sendKKSMsg(device, 0x01, msgSN, null);

        return device;
    }

    /**
     * Replies to a heartbeat with ID 0x13 echoing the terminal's serial number; lastTime is
     * handled by handle().
     */
    private void heart(KKSDevice device, Integer msgSN) {
        sendKKSMsg(device, 0x13, msgSN, null);

    }

    /**
     * Writes to the channel the manager holds for this device ID, not necessarily the channel the
     * request came in on, so the device must already be registered.
     */
    private void sendKKSMsg(KKSDevice device, Integer msgID, Integer msgSN, Object body) {
        KKSMsg kksMsg = new KKSMsg();
        kksMsg.setMsgID(msgID);
        kksMsg.setMsgSN(msgSN); // 应答流水号与终端消息相同
        kksMsg.setBody(body);
        deviceManager.getDeviceByDeviceId(device.getDeviceId()).getChannel().writeAndFlush(kksMsg);
    }


}
