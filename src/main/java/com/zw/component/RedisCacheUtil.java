/*
 * Turns decoded location reports from several device protocols into a numeric monitor status. It
 * caches an enriched location snapshot for each monitored object and builds the status payload
 * pushed to clients. Each parse method classifies its report, writes the location snapshot under
 * id+"-location", then hands the status to updateVehicleStatus. updateVehicleStatus compares the
 * status with the last one kept in DeviceManager under id+"-vehiclestatus", stores any change
 * there and queues the same JSON plus a 7200 expiry on RedisQueue. It returns a wrapped message
 * for a change (30583) or a new record (34952), and null otherwise. A separate pair of methods
 * keeps a JSON counter with its start time.
 */
package com.zw.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.ClientVehicleInfo;
import com.zw.common.Converter;
import com.zw.domain.MonitorStateInfo;
import com.zw.domain.RedisBean;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.MsgDesc;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.domain.msg.gv.GvLocationMsg;
import com.zw.domain.msg.gv.GvLocationMsgBody;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.th.ThLocationMessage;
import com.zw.domain.msg.th.ThLocationMessageBody;
import com.zw.handle.DeviceManager;
import com.zw.handle.queue.RedisQueue;
import com.zw.protocol.util.MsgUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedisCacheUtil {
    private final static Logger log = Logger.getLogger(RedisCacheUtil.class);
    private final static org.slf4j.Logger logger = LoggerFactory.getLogger(RedisCacheUtil.class);

	/**
	 * Does the direct writes: the GV, TH and BD location snapshots and the counter.
	 */
	@Autowired
	private RedisHelper redisHelper;
    /**
     * Takes queued RedisBean writes: each status JSON, its 7200 expiry and the T808 location
     * snapshot.
     */
    @Autowired
    private RedisQueue redisQueue;
	/**
	 * Builds the Message envelope wrapped around T808 and BD reports before they are cached.
	 */
	@Autowired
	private MsgUtil msgUtil;
	/**
	 * Holds the last status JSON for each id; updateVehicleStatus reads it to decide whether
	 * anything changed and writes it back on each change or new record.
	 */
	@Autowired
	private DeviceManager deviceManager;
	
    //解析车辆状态
    public JSONObject parseVehicleStatusInfo(T808Message message,VehicleInfo dbVehicleId) throws Exception {
        // Round-trips the body through JSON to get a T808GpsInfo copy. The status is computed from
        // this copy, because cacheLoaction later replaces the message body with one whose alarm
        // fields are cleared.
        T808GpsInfo gpsInfo = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), T808GpsInfo.class);
        Integer vehicleStatusInfo = gpsInfo.getStatus().intValue();
        Integer vehicleAlarmInfo = gpsInfo.getAlarm().intValue();
        Double gpsspeed = gpsInfo.getSpeed();
        //车辆状态解析
      	 String	alarmState = "";
     	 // alarmState stays "" when there is no alarm, so the "1" test below can only match a
     	 // nonzero alarm word.
     	 if (vehicleAlarmInfo != 0){
     		 alarmState = getStatusBinary(vehicleAlarmInfo);	 
        }
        Integer vehicleStatus=0;  
        // Only bit 1 of the status word is examined; "0" with no alarm means unlocated, and that
        // test comes before the alarmSet checks.
        String positionState = getStatusBinary(vehicleStatusInfo);
        
        // Branch order sets the result: 2 unlocated, 9 alarm with bit 1 set, 5 any other alarm or
        // a non-empty alarmSet/pushAlarmSet, 4 stopped, else 10. Example: status 3, alarm 0 and
        // speed 0 give "1" for bit 1, so 2, 9 and 5 are skipped and the result is 4; alarm 2 gives
        // 9 and alarm 1 gives 5. A nonzero alarm always ends in 9 or 5, so the last branch is
        // reached only with alarm 0.
        if (positionState.equals("0")&&vehicleAlarmInfo==0) {
            //未定位
            vehicleStatus = 2;
        }else if("1".equals(alarmState)) {
            //报警
            vehicleStatus = 9;
        }else if(vehicleAlarmInfo!=0 && !alarmState.equals("1") || (gpsInfo.getAlarmSet()!=null &&!"".equals(gpsInfo.getAlarmSet()))||(gpsInfo.getPushAlarmSet()!=null &&!"".equals(gpsInfo.getPushAlarmSet()))) {
        	//报警
            vehicleStatus = 5;
        }else if(vehicleAlarmInfo==0 && gpsspeed==0){
        	//怠速
            vehicleStatus = 4;
        }else if(vehicleAlarmInfo==0){
     	   //行驶
              vehicleStatus = 10;
        }
      
        // Caches the location before the status update, using the original message.
        cacheLoaction(message,dbVehicleId);
        // The protocol type comes from the parsed copy, not from a fixed code as in the other
        // parsers.
        return updateVehicleStatus(vehicleStatus, dbVehicleId, null, gpsspeed, gpsInfo.getProtocolType());
    }


    /**
     * Returns the second-lowest bit as "0" or "1". One-digit binary strings are padded to four
     * characters so the substring stays in range. Examples: 1 becomes "0001" and gives "0", 6 is
     * "110" and gives "1", 5 is "101" and gives "0". A negative value yields 32 characters and is
     * handled the same way.
     */
    private String getStatusBinary(int vehicleStatusInfo) {
        String binary = Integer.toBinaryString(vehicleStatusInfo);
        if (binary.equals("1")) {
            binary = "0001";
        }else if (binary.equals("0")) {
            binary = "0000";
        }
        return binary.substring(binary.length() - 2, binary.length() - 1);
    }
    
    /**
     * Classifies a GV report from speed and coordinates alone, caches its location, then updates
     * the status with protocol code "2".
     */
    public JSONObject parseVehicleStatusInfo(GvLocationMsg<GvLocationMsgBody> locationMsgData, VehicleInfo dbVehicleId) throws Exception {
        Integer vehicleStatus = 0;
        Double gpsspeed =Double.valueOf(locationMsgData.getData().getMsgBody().getSpeed());
        Double latitude =Double.valueOf(locationMsgData.getData().getMsgBody().getLatitude());
        Double longitude =Double.valueOf(locationMsgData.getData().getMsgBody().getLongitude());
        
        // A speed of exactly 1.0 passes the first test and counts as idle. If only one coordinate
        // is zero, no branch matches and status 0 is passed on.
        if(gpsspeed <= 1.0 && latitude != 0.0 && longitude != 0.0){
            //怠速
            vehicleStatus = 4;
        }else if(gpsspeed >= 1.0 && latitude != 0.0 && longitude != 0.0){
            //正常行驶
            vehicleStatus = 10;
        }else if(latitude == 0.0 && longitude == 0.0){
            //未定位
            vehicleStatus = 2;
        }

        gvLocationMessage(locationMsgData,dbVehicleId);

        return updateVehicleStatus(vehicleStatus, dbVehicleId, null, gpsspeed, "2");
    }
    
    /**
     * Same rules as the GV version, with protocol code "3". Speed and coordinates are parsed from
     * strings, so a non-numeric value throws NumberFormatException out of the method.
     */
    public JSONObject parseVehicleStatusInfo(ThLocationMessage<ThLocationMessageBody> obj, VehicleInfo dbVehicleId) throws Exception {
        Integer vehicleStatus = 0;
        double gpsspeed = Double.parseDouble(obj.getData().getMsgBody().getSpeed());
        double latitude =Double.parseDouble(obj.getData().getMsgBody().getLatitude());
        double longitude =Double.parseDouble(obj.getData().getMsgBody().getLongitude());
        if(gpsspeed <= 1.0 && latitude != 0.0 && longitude != 0.0){
            //怠速
            vehicleStatus = 4;
        }else if(gpsspeed >= 1.0 && latitude != 0.0 && longitude != 0.0){
            //正常行驶
            vehicleStatus = 10;
        }else if(latitude == 0.0 && longitude == 0.0){
            //未定位
            vehicleStatus = 2;
        }

        thLocationMessage(obj,dbVehicleId);

        return updateVehicleStatus(vehicleStatus, dbVehicleId, null, gpsspeed, "3");
    }
    
    //解析北斗1车辆状态
    public JSONObject parsePersonStatusInfo(BDMessage message,PeopleInfo personId) throws Exception {
    	
    	// The cast expects a BDGpsInfo body; bdtdLocationMessage later enriches this same object.
    	BDGpsInfo gpsInfo=(BDGpsInfo) message.getMsgBody();
    	 Integer vehicleStatus = 0;
         //报警标示
    	 String alrmStuts=gpsInfo.getProtocolType();
    	 double gpsspeed ;
    	 String speed=gpsInfo.getSpeed();
    	 // An empty speed string is treated as 0.0 rather than being passed to Double.valueOf.
    	 if(speed.equals("")){
    		 gpsspeed=0.0;
    	 }else{
    		 
    		 gpsspeed =Double.valueOf(speed);
    	 }
         double latitude = Double.parseDouble(gpsInfo.getLatitude());
         double longitude =Double.parseDouble(gpsInfo.getLongitude());
    	 
         if(gpsspeed <= 1.0 && latitude != 0.0 && longitude != 0.0&&!alrmStuts.equals("T4")){
             //怠速
             vehicleStatus = 4;
         }else if(gpsspeed >= 1.0 && latitude != 0.0 && longitude != 0.0&&!alrmStuts.equals("T4")){
             //正常行驶
             vehicleStatus = 10;
         }else if(latitude == 0.0 && longitude == 0.0&&!alrmStuts.equals("T4")){
             //未定位
             vehicleStatus = 2;
         }else if(alrmStuts.equals("T4")){
        	 vehicleStatus = 5;
         }
         bdtdLocationMessage(message, personId);

         // The speed is truncated to a whole number before storage, so 12.7 is recorded as "12.0";
         // protocol code "5".
         return updateVehicleStatus(vehicleStatus, null, personId, (int)gpsspeed, "5");
    }

    /**
     * Sets status 11 with speed 0 for a vehicle. It returns null without writing when the id is
     * missing or the cached status is already 11, so repeated calls push only once. Otherwise
     * updateVehicleStatus creates the record (34952) when none is cached, or sends a change
     * (30583).
     */
    public JSONObject updateHeartNoLocate(VehicleInfo dbVehicleId,String protocolType) throws Exception {
        String kid = "";
        double gpsSpeed = 0;
        if (dbVehicleId != null) {
            kid = dbVehicleId.getId();
        }

        if (kid == null || "".equals(kid)) {
            return null;
        }
        
        String statusKey = kid + "-" + "vehiclestatus";
        String statusInfo = deviceManager.getDeviceDataMap(statusKey);
        if (StringUtils.isNotBlank(statusInfo)) {
        	ClientVehicleInfo clientVehicleInfo = JSON.parseObject(statusInfo, ClientVehicleInfo.class);
            if (clientVehicleInfo.getVehicleStatus() != null && clientVehicleInfo.getVehicleStatus() == 11) {
                return null;
            }
        }else {
            return updateVehicleStatus(11, dbVehicleId, null, gpsSpeed, protocolType);
        }

        return updateVehicleStatus(11, dbVehicleId, null, gpsSpeed, protocolType);
    }

    /**
     * Takes the id and label from the vehicle or, when that is null, from the person, whose people
     * number fills the brand field. With no id it returns null before touching either cache.
     */
    public JSONObject updateVehicleStatus(int vehicleStatus, VehicleInfo dbVehicleId, PeopleInfo peopleInfo, double gpsSpeed, String protocolType) throws Exception {
        String kid = "";
        String brandName = "";
        if (dbVehicleId != null) {
            kid = dbVehicleId.getId();
            brandName = dbVehicleId.getBrand();
        } else if (peopleInfo != null) {
            kid = peopleInfo.getId();
            brandName = peopleInfo.getPeopleNumber();
        }

        if (kid == null || "".equals(kid)) {
            return null;
        }

        List<ClientVehicleInfo> clientVehicleList = new ArrayList<>();
        String statusKey = kid + "-" + "vehiclestatus";
        String statusInfo = deviceManager.getDeviceDataMap(statusKey);
        // A cached record exists: push only if the status changed, or in the status-5 speed case
        // below.
        if (StringUtils.isNotBlank(statusInfo) &&!"".equals(statusInfo)) {
        	ClientVehicleInfo clientVehicleInfo = JSON.parseObject(statusInfo, ClientVehicleInfo.class);
            // Both values unbox for the comparison. A different status rewrites speed, brand,
            // device type and GPS time, stores the JSON in both caches and returns a 30583 push.
            if (clientVehicleInfo.getVehicleStatus() != vehicleStatus) {
            	clientVehicleInfo.setVehicleStatus(vehicleStatus);
                clientVehicleInfo.setSpeed(String.valueOf(gpsSpeed));
                clientVehicleInfo.setBrand(brandName);
                clientVehicleInfo.setDeviceType(protocolType);
                clientVehicleInfo.setLatestGpsDate(new Date());
                statusInfo = JSON.toJSONString(clientVehicleInfo);

                // 设置状态    
                redisQueue.putRedisBean(new RedisBean(statusKey, statusInfo,0));
                // 设置过期时间
                redisQueue.putRedisBean(new RedisBean(statusKey, 7200,0));
                clientVehicleList.add(clientVehicleInfo);
                deviceManager.putDeviceDataMap(statusKey,statusInfo);
                return webSocketMessageEncapsulation(clientVehicleList, 30583);
            }else{
                //状态为5且速度变为0时，更新缓存中的速度
                if(clientVehicleInfo.getSpeed()!=null&&!clientVehicleInfo.getSpeed().equals("0")){
                    // Same status: only a status-5 record whose cached speed is not "0" and whose
                    // new speed is 0 gets its speed and brand refreshed and pushed. Its GPS time
                    // and device type stay as they were.
                    if(gpsSpeed == 0 && clientVehicleInfo.getVehicleStatus() == 5){
                    	clientVehicleInfo.setSpeed(String.valueOf(gpsSpeed));
                        clientVehicleInfo.setBrand(brandName);
                        statusInfo = JSON.toJSONString(clientVehicleInfo);

                        // 设置状态    
                        redisQueue.putRedisBean(new RedisBean(statusKey, statusInfo,0));
                        // 设置过期时间
                        redisQueue.putRedisBean(new RedisBean(statusKey, 7200,0));

                        clientVehicleList.add(clientVehicleInfo);
                        deviceManager.putDeviceDataMap(statusKey,statusInfo);
                        return webSocketMessageEncapsulation(clientVehicleList, 30583);
                    }
                }
            }

            // 设置过期时间
            redisQueue.putRedisBean(new RedisBean(statusKey, 7200,0));
        } else {
        	// A new record is the only place vehicleId is set, so later updates keep the id from
        	// the first write. Type 34952 marks a first record rather than a change.
        	ClientVehicleInfo clientVehicleInfo = new ClientVehicleInfo();
            clientVehicleInfo.setVehicleId(kid);
            clientVehicleInfo.setVehicleStatus(vehicleStatus);
            clientVehicleInfo.setSpeed(String.valueOf(gpsSpeed));
            clientVehicleInfo.setBrand(brandName);
            clientVehicleInfo.setLatestGpsDate(new Date());
            clientVehicleInfo.setDeviceType(protocolType);
            statusInfo = JSON.toJSONString(clientVehicleInfo);
            // 设置状态    
            redisQueue.putRedisBean(new RedisBean(statusKey, statusInfo,0));
            // 设置过期时间
            redisQueue.putRedisBean(new RedisBean(statusKey, 7200,0));
            deviceManager.putDeviceDataMap(statusKey,statusInfo);
            clientVehicleList.add(clientVehicleInfo);
            return webSocketMessageEncapsulation(clientVehicleList, 34952);
        }
        // Reached when the cached record was left as is; only its expiry was renewed, and null
        // means there is nothing to push.
        return null;
    }

    /**
     * Wraps any payload in MonitorStateInfo. The header carries the message type, the current time
     * formatted by Converter and an empty device number, and fastjson converts the whole into a
     * JSONObject.
     */
    public JSONObject webSocketMessageEncapsulation(Object data, int messageType) {
        MonitorStateInfo monitorStateInfo = new MonitorStateInfo();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(messageType);
        desc.setSysTime(Converter.toString(new Date()));
        desc.setDeviceNo("");
        monitorStateInfo.setDesc(desc);
        monitorStateInfo.setData(data);
        return (JSONObject) JSONObject.toJSON(monitorStateInfo);
    }
    
    public void cacheLoaction(T808Message message,VehicleInfo dbVehicleId){
    	// Works on a fresh copy, then installs it as the message body. The caller's message
    	// afterwards carries the enriched body with alarms cleared.
    	T808GpsInfo gpsInfo = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), T808GpsInfo.class);
    	gpsInfo.getPlateFormAttachInfo().setVehicleTypeName(dbVehicleId.getVehiclet());
    	// The literal string "null" from the record is treated as missing and blanked.
    	if(gpsInfo.getPlateFormAttachInfo().getVehicleTypeName()==null||gpsInfo.getPlateFormAttachInfo().getVehicleTypeName().equals("null")){
    		gpsInfo.getPlateFormAttachInfo().setVehicleTypeName("");
    	}
    	gpsInfo.getPlateFormAttachInfo().setGroupNames(dbVehicleId.getAssignmentName());
    	gpsInfo.getPlateFormAttachInfo().setSimcardNumber(dbVehicleId.getMobile());
    	gpsInfo.getPlateFormAttachInfo().setVehicleLicense(dbVehicleId.getBrand());
    	gpsInfo.getPlateFormAttachInfo().setTodayDistance("0");
    	gpsInfo.getPlateFormAttachInfo().setTodayOilExpand("0");
    	gpsInfo.setVehicleId(dbVehicleId.getId());
    	String ico=dbVehicleId.getVehicleTypeIcon();
        //自定义车辆类型图标
    	if(ico == null||ico.equals("")||ico.equals("null")) {
        	gpsInfo.getPlateFormAttachInfo().setVehicleIcon(dbVehicleId.getCategoryIcon());
        }else if(dbVehicleId.getCategoryIcon()== null || dbVehicleId.getCategoryIcon().equals("null") || ico.equals("")) {
        	gpsInfo.getPlateFormAttachInfo().setVehicleIcon("vehicle.png");
        }else {
        	gpsInfo.getPlateFormAttachInfo().setVehicleIcon(dbVehicleId.getVehicleTypeIcon());
        }
    	gpsInfo.getPlateFormAttachInfo().setDriverName(dbVehicleId.getVehicleOwner());
    	gpsInfo.getPlateFormAttachInfo().setCardNumber(dbVehicleId.getCardNumber());
    	if(gpsInfo.getPlateFormAttachInfo().getCardNumber()==null||gpsInfo.getPlateFormAttachInfo().getCardNumber().equals("null")){
    		gpsInfo.getPlateFormAttachInfo().setCardNumber("");
    	}
    	gpsInfo.getPlateFormAttachInfo().setBusiness(dbVehicleId.getGroupName());
        // 车牌颜色
        if(dbVehicleId.getPlateColor() != null) {
            if(dbVehicleId.getPlateColor() == 1) {// 蓝色
            	gpsInfo.getPlateFormAttachInfo().setPlateColor("蓝色");
            }else if(dbVehicleId.getPlateColor() == 2) {// 黄色
            	gpsInfo.getPlateFormAttachInfo().setPlateColor("黄色");
            }else if(dbVehicleId.getPlateColor() == 3) {// 黑色
            	gpsInfo.getPlateFormAttachInfo().setPlateColor("黑色");
            }else if(dbVehicleId.getPlateColor() == 4) {// 白色
            	gpsInfo.getPlateFormAttachInfo().setPlateColor("白色");
            }else if(dbVehicleId.getPlateColor() == 9) {// 其他
            	gpsInfo.getPlateFormAttachInfo().setPlateColor("其他");
            }
        }
    	gpsInfo.getPlateFormAttachInfo().setDistance("0");
    	gpsInfo.getPlateFormAttachInfo().setTodayDistance("0");
        // The alarm word and both alarm sets are cleared, so the cached location carries no alarm.
        gpsInfo.setAlarm(0L);
        gpsInfo.setPushAlarmSet("");
        gpsInfo.setAlarmSet("");
        message.setMsgBody(gpsInfo);
        // The envelope is built from the head's message ID, and its header is filled from the
        // vehicle record.
        Message message1 = msgUtil.getMsg(message.getMsgHead().getMsgID(), message);
        message1.getDesc().setDeviceNo(dbVehicleId.getDeviceNumber());
        message1.getDesc().setVNo(dbVehicleId.getBrand());
        message1.getDesc().setVId(dbVehicleId.getId());
        message1.getDesc().setType(dbVehicleId.getVehicleType());
        message1.getDesc().setDId(dbVehicleId.getDeviceId());
		String vehicleLocationInfo = JSON.toJSONString(message1);
    	String locationCachedKey = dbVehicleId.getId() + "-location";
    	// Queued through RedisQueue instead of written through RedisHelper like the other location
    	// snapshots. It uses the same id+"-location" key and trailing 7.
    	redisQueue.putRedisBean(new RedisBean(locationCachedKey, vehicleLocationInfo,7));
    }


	/**
	 * Enriches the BD body in place with the person's id, number, SIM and group. The envelope
	 * header is typed "BD" with the user code as topic, and its data becomes a JSONObject holding
	 * the body and the head. The result is stored directly under id+"-location".
	 */
	public void bdtdLocationMessage(BDMessage message, PeopleInfo peopleInfo) {
		BDGpsInfo bdGpsInfo=(BDGpsInfo) message.getMsgBody();
		bdGpsInfo.setId(peopleInfo.getId());
		bdGpsInfo.setMonitorObject(peopleInfo.getPeopleNumber());// 监控对象号码
		bdGpsInfo.setSIMCard(peopleInfo.getSimcardNumber());// SIM卡号
		bdGpsInfo.setGroup(peopleInfo.getGroupName());// 组
		Message message1 = msgUtil.getMsg(message.getMsgHead().getMsgID(), message);
		message1.getDesc().setDeviceNo(peopleInfo.getDeviceNumber());
		message1.getDesc().setVNo(peopleInfo.getPeopleNumber());
		message1.getDesc().setVId(peopleInfo.getId());
		message1.getDesc().setType("BD");
		message1.getDesc().setMsgID(message.getMsgHead().getMsgID());
		message1.getDesc().setTopic(bdGpsInfo.getUserCode());
		
		
		JSONObject data = new JSONObject();
		
		data.put("msgBody", bdGpsInfo);
		data.put("msgHead", message.getMsgHead());
		message1.setData(data);

		String locationCachedKey = peopleInfo.getId() + "-"+"location";
		String peopleLocationInfo = JSON.toJSONString(message1);
		redisHelper.setString(locationCachedKey, peopleLocationInfo, 7);
	}
	
	public void gvLocationMessage(GvLocationMsg<GvLocationMsgBody> locationMsgData, VehicleInfo vehicleInfo) {
		locationMsgData.getData().getMsgBody().setSpeed(locationMsgData.getData().getMsgBody().getSpeed());
        // Mileage is normalised through Double, so "12" becomes "12.0"; a null or empty value is
        // left untouched.
        String maileageStr = locationMsgData.getData().getMsgBody().getMileage();
		if (maileageStr != null && !"".equals(maileageStr)) {
			Double maileage = Double.valueOf(maileageStr);
			locationMsgData.getData().getMsgBody().setMileage(maileage.toString());
		}
		// 状态
		String status = locationMsgData.getData().getMsgBody().getStatus();
		// Only the first two characters of the status are kept, so "0301" becomes "03".
		if (status.length() > 2) {
			status = status.substring(0, 2);
		}
		locationMsgData.getData().getMsgBody().setStatus(status);
        
		locationMsgData.getData().getMsgBody().setVehicleId(vehicleInfo.getId());

        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setTodayDistance("0.0");
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setDistance(String.valueOf(0));
        // The driver name comes from the device name, and phone and SIM both come from the mobile
        // field.
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setDriverName(vehicleInfo.getDeviceName());
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setPhone(vehicleInfo.getMobile());
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setGroupNames(vehicleInfo.getAssignmentName());
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setSimcardNumber(vehicleInfo.getMobile());
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setVehicleLicense(vehicleInfo.getBrand());
        locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setVehicleTypeName(vehicleInfo.getVehiclet());
        String ico=vehicleInfo.getVehicleTypeIcon();
        // Unlike the T808 path, there is no "vehicle.png" fallback: the category icon is used even
        // when it is null.
        if(ico == null||ico.equals("")||ico.equals("null")) {
        	locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setVehicleIcon(vehicleInfo.getCategoryIcon());
        }else {
        	 locationMsgData.getData().getMsgBody().getPlateFormAttachInfo().setVehicleIcon(vehicleInfo.getVehicleTypeIcon());
        }
        
        String locationCachedKey = vehicleInfo.getId() + "-"+"location";
        // The whole GV message, envelope included, is serialised into the snapshot.
        redisHelper.setString(locationCachedKey, JSON.toJSONString(locationMsgData), 7);
	}

    public void thLocationMessage(ThLocationMessage<ThLocationMessageBody> obj, VehicleInfo dbVehicleId) {
        // Speed is normalised through a double, so "60" is stored as "60.0".
        obj.getData().getMsgBody().setSpeed(String.valueOf(Double.parseDouble(obj.getData().getMsgBody().getSpeed())));

        obj.getData().getMsgBody().setStatus(obj.getData().getMsgBody().getStatus());

        obj.getData().getMsgBody().setVehicleId(dbVehicleId.getId());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setTodayDistance("0.0");
        obj.getData().getMsgBody().getPlateFormAttachInfo().setDistance(String.valueOf(0));
        obj.getData().getMsgBody().getPlateFormAttachInfo().setDriverName(dbVehicleId.getDeviceName());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setPhone(dbVehicleId.getMobile());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setGroupNames(dbVehicleId.getAssignmentName());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setSimcardNumber(dbVehicleId.getMobile());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setVehicleLicense(dbVehicleId.getBrand());
        obj.getData().getMsgBody().getPlateFormAttachInfo().setVehicleTypeName(dbVehicleId.getVehiclet());
        // The TH path also sets the envelope's device number before the whole object is
        // serialised.
        obj.getDesc().setDeviceNo(dbVehicleId.getDeviceNumber());
        String ico = dbVehicleId.getVehicleTypeIcon();
        if(ico == null || ico.equals("") || ico.equals("null")) {
            obj.getData().getMsgBody().getPlateFormAttachInfo().setVehicleIcon(dbVehicleId.getCategoryIcon());
        }else {
            obj.getData().getMsgBody().getPlateFormAttachInfo().setVehicleIcon(dbVehicleId.getVehicleTypeIcon());
        }

        String locationCachedKey = dbVehicleId.getId() + "-"+"location";
        redisHelper.setString(locationCachedKey, JSON.toJSONString(obj), 7);
    }

    
    /**
     * Read-modify-write counter kept as JSON with a start time; lookup and write both pass 5.
     */
    public void addShangXiLoncationCount(){
    	String key ="shang_xi_location_count";
    	
    
    	
    	JSONObject json =new JSONObject();
    	if (redisHelper.isContainsKey(key, 5)) {
    		
    		String value= redisHelper.get(key, 5);
    		 json = JSONObject.parseObject(value);
    	}else {
    
    		// On the first call the start time is now and the count 0, which the next step raises,
    		// so the first stored count is 1.
    		json.put("beginTime", System.currentTimeMillis());
    		json.put("count", 0);
    	}
    	
    	 // Example: a stored count of 4 is written back as 5, and the original beginTime is kept.
    	 json.put("count", json.getInteger("count")+1);
    	 redisHelper.setString(key,json.toJSONString(), 5);
    	
    }
    /**
     * Read-only. When the key is absent it returns a new object with the current time and count 0
     * without storing it, so beginTime changes on each call until the first add.
     */
    public JSONObject getShangXiLoncationCount(){
    	String key ="shang_xi_location_count";

    	JSONObject json =new JSONObject();
    	if (redisHelper.isContainsKey(key, 5)) {
    		
    		String value= redisHelper.get(key, 5);
    		 json = JSONObject.parseObject(value);
    	}else {
    		json.put("beginTime", System.currentTimeMillis());
    		json.put("count", 0);
    	}
    	
    	return json;
    }

}
