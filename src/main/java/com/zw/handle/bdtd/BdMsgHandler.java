/*
 * Dispatches decoded BDMessage frames from a Netty channel for devices registered under type "5".
 * On first contact it binds the channel to a device, then routes each frame by message ID. handle
 * finds the device by its channel, falls back to the header topic as an IMEI, and closes the
 * connection when neither gives a device. Position frames go to the web client, the ZMQ queue and
 * the Redis status cache through handlePosition. Reissued positions are split and queued one by
 * one through supplements, and SOS frames build an Alarm with setBdSosAlarm and fan out to ZMQ,
 * the web alarm channel and Redis.
 */
package com.zw.handle.bdtd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.component.RedisCacheUtil;
import com.zw.domain.db.Alarm;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.bd.body.BDGpsInfo;
import com.zw.domain.msg.bd.body.ReissueInfo;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.WebClientManager;
import com.zw.handle.ZMQQueue;
import com.zw.handle.zmq.FenceZMQQueue;
import com.zw.protocol.util.GpsDataTranslate;
import com.zw.protocol.util.MathUtil;
import com.zw.protocol.util.MsgUtil;

import io.netty.channel.ChannelHandlerContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BdMsgHandler {

	private static final Logger log = Logger.getLogger(BdMsgHandler.class);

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

	@Autowired
	private ZMQQueue zmqQueue;
	
    @Autowired
    private FenceZMQQueue fenceZMQQueue;

	/**
	 * Message ID 176 is written straight back before any device lookup, so it needs no bound
	 * device. Every other ID needs a device, and every branch except 0x0B06 ends by writing the
	 * same message back on the channel.
	 */
	public void handle(ChannelHandlerContext ctx, BDMessage bdMessage) throws Exception {

		Integer msgID = bdMessage.getMsgHead().getMsgID();

		if (msgID == 176) {
            ctx.writeAndFlush(bdMessage);
            return;
        }
		BdDevice device = (BdDevice)deviceManager.getDeviceByChannel(ctx.channel());
		// When the channel is not yet bound, the header topic is taken as the IMEI. A null or
		// empty topic skips this and falls through to the close below.
		if(device == null&&bdMessage.getMsgHead().getTopic() != null&&!"".equals(bdMessage.getMsgHead().getTopic())){
			String imei = bdMessage.getMsgHead().getTopic();
			 BdDevice registerDevice = (BdDevice) registerManager.getRegisteredDevice(imei, "5");
		        if (registerDevice == null) {
		            device = new BdDevice();
		            device.setDeviceNumber(imei);
		            // An unknown IMEI is handed to the register manager as an unregistered device,
		            // and the connection is closed so no further frames arrive unbound.
		            registerManager.checkUnregisteredDevice(device, imei, "5");
		            ctx.channel().close();
		            log.error("["+imei+"]未找到对应人员");
		            return;
		        } else {
		        	device = registerDevice;
		            device.setDeviceType("5");
		            device.setAddress(ctx.channel().remoteAddress().toString());
		            device.setChannel(ctx.channel());
		            // Storing the channel and address here lets later frames on the same channel
		            // be found by getDeviceByChannel without relying on the topic.
		            deviceManager.put(device,device.getDeviceNumber());
		        }
		}

		if (device == null) {
			ctx.channel().close();
			deviceManager.removeByChannel(ctx.channel());
			log.error("未找到设备，关闭连接");
			return;
		}
		
		
		 // Two-digit-year compact format, used only for the T808 time fields in the SOS branch.
		 SimpleDateFormat sdf3 = new SimpleDateFormat("yyMMddHHmmss");
		 int crcFlag = -1;//标志位
		    switch (msgID) {
	        case 179://位置
                BDGpsInfo gpsInfo= (BDGpsInfo)bdMessage.getMsgBody();
                gpsInfo.setGroup(device.getPeopleInfo().getGroupName());
                gpsInfo.setVehicleId(device.getPeopleInfo().getId());
        	    // The body flag gates forwarding: a flag of 0 sends the position onward, and any
        	    // other value only gets the echo reply below.
        	    crcFlag= gpsInfo.getFlag();
        	   
                if(crcFlag==0){
                	handlePosition(bdMessage,device);
                	
                }
                ctx.writeAndFlush(bdMessage);
                break;
	        case 181://位置补发
	        	ReissueInfo reissueInfo= (ReissueInfo)bdMessage.getMsgBody();
	        	crcFlag= reissueInfo.getCrcFlag();
	        	// One flag covers the whole reissue frame, so supplements either queues every
	        	// entry or none of them. The reply is sent whatever the flag is.
	        	supplements(reissueInfo.getReissueLocation(),crcFlag,device);
	        	ctx.writeAndFlush(bdMessage);
	            break;
	        case 183://设备上传透传消息
	          //透传功能
	            ctx.writeAndFlush(bdMessage);
	            break;
	        case 180://SOS求助
	        	BDGpsInfo sosInfo= (BDGpsInfo)bdMessage.getMsgBody();
	            crcFlag= sosInfo.getFlag();
	        	// A non-zero flag still answers the device but raises no alarm and touches no
	        	// cache.
	        	if(crcFlag!=0){
	        		ctx.writeAndFlush(bdMessage);
	        		break;
	        	}
	            Alarm alarm = setBdSosAlarm(device, sosInfo);
				zmqQueue.sendMsg(msgUtil.getZMQMessagebd(180, device.getPeopleInfo(), alarm));
				
				
				// Alarm type 32 is the SOS type set in setBdSosAlarm. The same code marks the T808
				// location and selects the web alarm push.
				Set<String>  alarmSet = new HashSet<>();
				alarmSet.add("32");
				
				
				T808GpsInfo t808GpsInfo = new T808GpsInfo();
				t808GpsInfo.setLatitude(Double.valueOf(sosInfo.getLatitude()));
				t808GpsInfo.setLongitude(Double.valueOf(sosInfo.getLongitude()));
				t808GpsInfo.setSpeed(Double.valueOf(sosInfo.getSpeed()));
				t808GpsInfo.setUploadtime(sdf3.format(new Date()));
				// The alarm start time is held in seconds, so it is multiplied back to
				// milliseconds here. The upload time is the server's current clock.
				t808GpsInfo.setTime(sdf3.format(new Date(alarm.getAlarmStartTime()*1000L)));
				 
				 //封装808位置
				 T808Device t808Device = new T808Device();
				 t808Device.setMobile(device.getPeopleInfo().getSimcardNumber());
		        t808Device.setMsgSN(0);
		        // The SOS point is wrapped as a T808 message addressed by the person's SIM number
		        // with sequence 0, then sent to the web as an alarm.
		        T808Message message = msgUtil.getT808Message(0x0C10, msgUtil.locationMsgConvert(t808GpsInfo, device.getPeopleInfo(), alarmSet), t808Device);
		        
		        
		        webClientManager.sendAlarmMsgToWeb(device.getDeviceId(),alarmSet,msgUtil.getPeopleMsg(0x0C10,device,message));
				 
				 
				redisCacheUtil.parsePersonStatusInfo(bdMessage, device.getPeopleInfo());
				ctx.writeAndFlush(bdMessage);
	            break;
	        case 0x0B06://应答
	        	// Acknowledgements are passed to the web side only, and no reply is written to the
	        	// device.
	        	Message ack_message = msgUtil.getBDTDMsg(bdMessage,0x0B06,device);
	        	webClientManager.sendAckMsgToWeb(device.getDeviceId(), 0x0B06, ack_message); //应答第三方
	            break;
	        default:
	            ctx.writeAndFlush(bdMessage);
	            break;
	    }
	}
	/**
	 * 补发
	 * @param reissueLocations
	 * @param crcFlag
	 * @param device
	 * @throws Exception 
	 */
	private void supplements(String[] reissueLocations,int crcFlag,BdDevice device)throws Exception {
        // Entries are handled in array order, and each one is parsed and queued independently.
        for(int i=0;i<reissueLocations.length;i++){
        	
        	// Each entry loses its first character and its last five characters before splitting,
        	// so a 30-character entry keeps characters 1 through 24. Split with limit -1 keeps
        	// empty fields, which holds every field at a fixed index. An entry with fewer than 14
        	// fields throws on the index lookups.
        	String locationText = reissueLocations[i].toString().substring(1, reissueLocations[i].toString().length() - 5);
        	 String[] locationFields = locationText.split(",", -1);
        	 BDGpsInfo tempGpsInfo = new BDGpsInfo();
             tempGpsInfo.setUserCode(locationFields[0]);
             tempGpsInfo.setProtocolType("T5");
             //定位类型为1时时间转换为东八区时间
             if(locationFields[5].equals("1")){
            	 tempGpsInfo.setVtime(formatTimeEight(locationFields[2]));  
             }else{
            	 tempGpsInfo.setVtime(locationFields[2]);  
             }
             tempGpsInfo.setBatteryVoltage(locationFields[3]);
             tempGpsInfo.setSignalStrength(locationFields[4]);
             tempGpsInfo.setLocationType(locationFields[5]);
             tempGpsInfo.setSatellitesNumber(locationFields[6]);
             tempGpsInfo.setLongitudeHemisphere(locationFields[7]);
             // transform receives field 10 and then field 8. Its result is stored as latitude from
             // index 0 and longitude from index 1, while the hemisphere fields are copied
             // unchanged.
             double[] resultLocation = GpsDataTranslate.transform(Double.parseDouble(locationFields[10]), Double.parseDouble(locationFields[8]));
             tempGpsInfo.setLatitude(String.valueOf(resultLocation[0]));
             tempGpsInfo.setLongitude(String.valueOf(resultLocation[1]));
             tempGpsInfo.setLatitudeHemisphere(locationFields[9]);
             tempGpsInfo.setAltitude(locationFields[11]);
             tempGpsInfo.setBearing(locationFields[12]);
             tempGpsInfo.setSpeed(locationFields[13]);
             if(crcFlag==0){
               // Each entry is queued as its own 179 message, the same ID used for live positions,
               // with the body serialised to a JSON string.
               zmqQueue.sendMsg(msgUtil.getZMQMessagebd(179,device.getPeopleInfo(),JSON.toJSONString(tempGpsInfo)));
             }
        }
	}

	/**
	 * Builds the SOS alarm with identical start and end time and location, because the frame
	 * carries a single point.
	 */
	private Alarm setBdSosAlarm(BdDevice device, BDGpsInfo sosInfo) throws Exception {
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = null;
		Alarm alarm = new Alarm();
		alarm.setDescription("SOS报警"); 
		alarm.setAlarmType(32);
		alarm.setPlateNumber(device.getPeopleInfo().getPeopleNumber());
		alarm.setAssignmentName(device.getPeopleInfo().getGroupName());
		// Times longer than 14 characters are read in the dashed format and all others in the
		// compact 14-digit one. A time that matches neither makes parse throw.
		if (sosInfo.getVtime().length() > 14) {
			
			date = sdf2.parse(sosInfo.getVtime());
		} else {
			
			date = sdf1.parse(sosInfo.getVtime());
		}
		// Milliseconds are divided down to whole seconds, so 1,699 ms becomes 1.
		alarm.setAlarmStartTime(date.getTime() / 1000);
		alarm.setAlarmEndTime(date.getTime() / 1000);
		Double longitude = MathUtil.formatLatLonDouble(Double.valueOf(sosInfo.getLongitude()));
		Double latitude = MathUtil.formatLatLonDouble(Double.valueOf(sosInfo.getLatitude()));
		alarm.setAlarmStartLocation(longitude + "," + latitude);
		alarm.setAlarmEndLocation(longitude + "," + latitude);
		alarm.setSpeed(sosInfo.getSpeed()); 
		alarm.setAlarmSource(0);

		alarm.setMonitorType(1);
		// Push type starts at 1 and becomes 2 only when the web client's alarm settings for this
		// device contain the substring "32,", so the code must be followed by a comma in that
		// string.
		alarm.setPushType(1);
		Set<String>  alarmSet = new HashSet<>();
		alarmSet.add("32");
		
		JSONObject alarmJson = webClientManager.checkPushWebAlarmType(device.getDeviceId(),alarmSet);
		if (alarmJson.containsKey("alarmSet") && alarmJson.getString("alarmSet").indexOf("32,") > -1) {
			alarm.setPushType(2);
		}
		alarm.setVehicleId(device.getPeopleInfo().getId());
		return alarm;
	}
	 /**
     * 时区转换，加8小时，返回yyyy-MM-dd HH:mm:ss格式
     *
     * @param time
     * @return
     * @throws Exception
     */
    public String formatTimeEight(String time) throws Exception {
    	// Accepts either the 19-character dashed form or the 14-digit compact form, and returns
    	// the dashed form. The eight-hour shift is added to the epoch milliseconds, so 23:30
    	// becomes 07:30 of the next day.
    	Date d = null;
		 SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 SimpleDateFormat sd1 = new SimpleDateFormat("yyyyMMddHHmmss");
		 if (time.length() > 14) {
		 d = sd.parse(time);
		 } else {
		 d = sd1.parse(time);
		 }
        long rightTime = d.getTime() + 8 * 60 * 60 * 1000;
        String newtime = sd.format(rightTime);
         return newtime;
    }
	

	/**
	 * Sends the live position to the web client and to the ZMQ queue, then refreshes the person's
	 * status in Redis. The web status push happens only when the cache returns a JSON object.
	 */
	private void handlePosition(BDMessage msg, BdDevice device) throws Exception {
		webClientManager.sendOtherMsgToWeb(device.getDeviceId(),msgUtil.getBDTDMsg(msg,179,device));
		zmqQueue.sendMsg(msgUtil.getZMQMessagebd(179, device.getPeopleInfo(), msg.getMsgBody()));

		JSONObject jsonObject = null;
		if (device != null) {
			jsonObject = redisCacheUtil.parsePersonStatusInfo(msg, device.getPeopleInfo());
		}
		if (jsonObject != null) {
			webClientManager.sendStatusMsgToWeb(jsonObject, device.getDeviceId());
		}
	}
}
