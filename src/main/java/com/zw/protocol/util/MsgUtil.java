/*
 * Turns decoded device traffic and device records into the envelope objects passed between the
 * protocol layer and other layers. Most builders pair a MsgDesc with the raw message as data; the
 * MsgDesc holds a message ID plus identifiers taken from a T808, BSJ or Beidou device and its
 * vehicle or person record. Some builders return only the header, and some build bare T808 or T809
 * messages instead. The alarm path starts at getT808AlarmSet, which decodes the 32-bit status word
 * and the attached-info list into a set of string codes and then adds sensor codes;
 * locationMsgConvert joins such a set with commas into a LocationInfo. Only getZMQMessage reads
 * shared state, through the injected DeviceManager.
 */
package com.zw.protocol.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.db.PeopleInfo;
import com.zw.domain.db.VehicleInfo;
import com.zw.domain.device.Device;
import com.zw.domain.device.StoreDevice;
import com.zw.domain.device.bdtd.BdDevice;
import com.zw.domain.device.bsj.BSJDevice;
import com.zw.domain.device.t808.T808Device;
import com.zw.domain.msg.LocationInfo;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.MsgDesc;
import com.zw.domain.msg.VideoMsgDesc;
import com.zw.domain.msg.ZMQMessage;
import com.zw.domain.msg.bd.BDMessage;
import com.zw.domain.msg.bsj.BSJMessage;
import com.zw.domain.msg.kks.KKSMsg;
import com.zw.domain.msg.t808.T808Message;
import com.zw.domain.msg.t808.T808MsgHead;
import com.zw.domain.msg.t808.body.T808GpsInfo;
import com.zw.domain.msg.t809.T809Message;
import com.zw.domain.msg.t809.T809MsgBody;
import com.zw.domain.msg.t809.T809MsgHead;
import com.zw.handle.DeviceManager;

import io.netty.channel.Channel;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 功能描述：消息工具类<br>
 */
@Component
public class MsgUtil {

  /**
   * Injected by Spring and read only by getZMQMessage, so the static getIpByChannel works without
   * a bean.
   */
  @Autowired
  private DeviceManager deviceManager;

  public static String getIpByChannel(Channel channel) {
    // Takes the text of the remote address, keeps what follows the first slash, then keeps what
    // precedes the first colon, so text of the form "/host:port" yields the host part. The channel
    // must have a remote address or this line fails.
    String ip = channel.remoteAddress().toString().split("/")[1];
    ip = ip.split(":")[0];
    return ip;
  }

  /**
   * Vehicle-side envelope: the message ID comes from the T808 head, the vehicle id and brand from
   * the device's vehicle record, and the device number from the IMEI. The device must carry a
   * vehicle record or the call fails.
   */
  public Message getMsg(T808Message t808Message, T808Device device) {
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(t808Message.getMsgHead().getMsgID());
    desc.setDId(device.getDeviceId());
    desc.setVId(device.getVehicleInfo().getId());
    desc.setVNo(device.getVehicleInfo().getBrand());
    desc.setDeviceNo(device.getIMEI());
    message.setDesc(desc);
    message.setData(t808Message);
    return message;
  }

  /**
   * Unlike the T808 builders, the message ID is passed in and the person record supplies id and
   * name. Both the device number and the topic are set to the device number, with type "BD".
   */
  public Message getBDTDMsg(BDMessage msg, Integer msgId, BdDevice device) {
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgId);
    desc.setDId(device.getDeviceId());
    desc.setVId(device.getPeopleInfo().getId());
    desc.setVNo(device.getPeopleInfo().getName());
    desc.setDeviceNo(device.getDeviceNumber());
    desc.setType("BD");
    desc.setTopic(device.getDeviceNumber());
    message.setDesc(desc);
    message.setData(msg);
    return message;
  }

  /**
   * Same shape as the T808 builder, but the message ID is read from the BSJ message itself and the
   * device number comes from getDeviceNumber rather than an IMEI.
   */
  public Message getBsjMsg(BSJMessage t808Message, BSJDevice device) {
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(t808Message.getMsgID());
    desc.setDId(device.getDeviceId());                               //设备id
    desc.setVId(device.getVehicleInfo().getId());                   //车辆id
    desc.setVNo(device.getVehicleInfo().getBrand());              //车牌号
    desc.setDeviceNo(device.getDeviceNumber());                     //设备号
    message.setDesc(desc);
    message.setData(t808Message);
    return message;
  }

  public Set<String> getT808AlarmSet(T808GpsInfo gpsInfo, JSONArray gpsAttachInfoList) {
    // The status-word decode creates the set and needs a non-null attach list. The later steps
    // only add to it, so a code raised twice appears once.
    Set<String> alarm = traversalT808Alarm(gpsInfo.getAlarm(), gpsAttachInfoList);
    // Any entry with spinDirection 2 adds "124", and several such entries still add it once. Each
    // entry must carry spinDirection, since that Integer is compared through equals.
    if (gpsInfo.getPositiveNegative() != null && !gpsInfo.getPositiveNegative().isEmpty()) {
      JSONArray positiveNegative = gpsInfo.getPositiveNegative();
      int m = positiveNegative.size();
      for (int i = 0; i < m; i ++) {
        JSONObject json = positiveNegative.getJSONObject(i);
        if (json.getInteger("spinDirection").equals(2)) {
          alarm.add("124");
        }
      }
    }
    // Sensor codes are added after the status-word codes. The temperature, humidity and oil steps
    // touch disjoint codes, so their order does not change the result.
    getAlarmTemperatureSensor(alarm,gpsInfo.getTemperatureSensor());
    getAlarmTemphumiditySensor(alarm,gpsInfo.getTemphumiditySensor());
    //油量传感器
    getAlarmOilMass(alarm,gpsInfo.getOilMass());
    return alarm;
  }

  private void getAlarmTemperatureSensor( Set<String> alarm, JSONArray temperatureSensors) {
      if (temperatureSensors != null
              && !temperatureSensors.isEmpty()) {
           // For each entry with a non-zero highLow, the sensor id 0x21 to 0x25 picks a prefix 651
           // to 655 and highLow is appended as text; id 0x23 with highLow 2 gives "6532". Other
           // ids are skipped, and a missing highLow fails when unboxed to int.
           JSONObject json = null;
           int highLow = 0;
           int id = 0;
           int m = temperatureSensors.size();
           for (int i = 0; i < m; i ++) {
               json = temperatureSensors.getJSONObject(i);
               highLow = json.getInteger("highLow");
               if (highLow != 0) {
                   id = json.getInteger("id");
                   switch (id){
                     case 0x21:
                         alarm.add("651" + highLow);break;
                     case 0x22:
                         alarm.add("652" + highLow);break;
                     case 0x23:
                         alarm.add("653" + highLow);break;
                     case 0x24:
                         alarm.add("654" + highLow);break;
                     case 0x25:
                         alarm.add("655" + highLow);break;
                     default:
                         break;
                   }
                }
             }
        }
   }
  private void getAlarmTemphumiditySensor( Set<String> alarm, JSONArray temphumiditySensor) {
      if (temphumiditySensor != null
              && !temphumiditySensor.isEmpty()) {
           // Same rule for ids 0x26 to 0x29 with prefixes 661 to 664; id 0x26 with highLow 1 gives
           // "6611". Entries whose highLow is 0 never have their id read.
           JSONObject json = null;
           int highLow = 0;
           int id = 0;
           int m = temphumiditySensor.size();
           for (int i = 0; i < m; i ++) {
               json = temphumiditySensor.getJSONObject(i);
               highLow = json.getInteger("highLow");
               if (highLow != 0) {
                  id = json.getInteger("id");
                  switch (id){
                    case 0x26:
                      alarm.add("661" + highLow);break;
                    case 0x27:
                       alarm.add("662" + highLow);break;
                    case 0x28:
                       alarm.add("663" + highLow);break;
                    case 0x29:
                       alarm.add("664" + highLow);break;
                    default:
                       break;
                  }
               }
           }
      }
  }
  private void getAlarmOilMass(Set<String> alarm, JSONArray oilMass) {
      if (oilMass != null
              && !oilMass.isEmpty()) {
           // id, add and del are all unboxed before the id is checked, so every entry must carry
           // them, even one whose id is outside 0x41 and 0x42. For 0x41 a non-zero add gives
           // "6811" and a non-zero del gives "6812"; for 0x42 the codes are "6821" and "6822".
           // When both flags are set, both codes are added.
           JSONObject json = null;
           int id = 0;
           int add = -1;
           int del = -1;
           int m = oilMass.size();
           for (int i = 0; i < m; i ++) {
               json = oilMass.getJSONObject(i);
               id = json.getInteger("id");
               add = json.getInteger("add");
               del = json.getInteger("del");
               switch (id){
                  case 0x41:
                      if (add != 0) {
                          alarm.add("6811");
                      }
                      if (del != 0) {
                          alarm.add("6812");
                      }
                      break;
                  case 0x42:
                      if (add != 0) {
                          alarm.add("6821");
                      }
                      if (del != 0) {
                          alarm.add("6822");
                      }
                      break;
                  default:
                      break;
              }
           }
      }
  }
  /**
   * 位置数据消息体转换。为位置数据赋值。
   *
   * @param gpsInfo     gps数据包
   * @param vehicleInfo 车辆信息
   * @param alarm 报警集合
   * @return locationInfo 位置数据消息体
   */
  public LocationInfo locationMsgConvert(T808GpsInfo gpsInfo, VehicleInfo vehicleInfo, Set<String> alarm) {
    // Position, time, serial and protocol fields are copied straight from the GPS packet, and the
    // sensor arrays are stored as given.
    LocationInfo info = new LocationInfo();
    info.setGpsTime(gpsInfo.getTime());
    info.setUploadtime(gpsInfo.getUploadtime());
    info.setLatitude(gpsInfo.getLatitude());
    info.setLongitude(gpsInfo.getLongitude());
    info.setGpsSpeed(gpsInfo.getSpeed());
    info.setSwiftNumber(gpsInfo.getSwiftNumber());
    info.setProtocolType(gpsInfo.getProtocolType());
    info.setTemperatureSensor(gpsInfo.getTemperatureSensor());
    info.setTemphumiditySensor(gpsInfo.getTemphumiditySensor());
    JSONArray array = gpsInfo.getGpsAttachInfoList();
    //行车记录仪速度及油耗
    if (!array.isEmpty()) {
      int m = array.size();
      for (int i = 0; i < m; i ++) {
        JSONObject json = array.getJSONObject(i);
        int gpsAttachInfoID = json.getInteger("gpsAttachInfoID");
        if (gpsAttachInfoID == 3) {
          info.setGrapherSpeed(json.getDouble("speed"));
        } else if (gpsAttachInfoID == 2) {
          info.setGpsOil(json.getDouble("oil"));
        }
      }
    }
    // A HashSet has no fixed order, so the codes in the joined string may come in any order. An
    // empty set gives an empty string.
    String alarms = StringUtils.join(alarm,",");
    info.setAlarm(alarms);
    info.setVehicleInfo(vehicleInfo);
    info.setGpsAttachInfoList(gpsInfo.getGpsAttachInfoList());
    return info;
  }

  /**
   * 位置数据消息体转换。为位置数据赋值。
   *
   * @param gpsInfo    gps数据包
   * @param peopleInfo 人员信息
   * @param alarm 报警集合
   * @return locationInfo 位置数据消息体
   */
  public LocationInfo locationMsgConvert(T808GpsInfo gpsInfo, PeopleInfo peopleInfo, Set<String> alarm) {
      // The person variant keeps only position, speed, the two times and the alarms. Serial,
      // protocol, sensor and attach fields stay unset.
      LocationInfo info = new LocationInfo();
      info.setLatitude(gpsInfo.getLatitude());
      info.setLongitude(gpsInfo.getLongitude());
      info.setGpsSpeed(gpsInfo.getSpeed());
      info.setGpsTime(gpsInfo.getTime());
      info.setUploadtime(gpsInfo.getUploadtime());
      String alarms = StringUtils.join(alarm,",");
      info.setAlarm(alarms);
      info.setPeopleInfo(peopleInfo);
      return info;
  }

  /**
   * 功能描述：发送到业务层的消息
   *
   * @param msgId  消息ID
   * @param deviceId 设备id
   * @param msg    消息体
   * @return Message
   */
  public ZMQMessage getZMQMessage(Integer msgId, String deviceId, Object msg) {
    ZMQMessage message = new ZMQMessage();
    // The device string is whatever DeviceManager holds under "deviceId_" followed by the id, so
    // an id of "42" is looked up as "deviceId_42". No serialization happens here.
    message.setDeviceStr(deviceManager.getDeviceDataMap("deviceId_"+deviceId));
    message.setMsgId(msgId);
    message.setMsgIfo(msg);
    return message;
  }

  /**
   * 功能描述：发送到业务层的消息
   *
   * @param msgId  消息ID
   * @param peopleInfo peopleInfo
   * @param msg    消息体
   * @return Message
   */
  public ZMQMessage getZMQMessagebd(Integer msgId, PeopleInfo peopleInfo, Object msg) {
    ZMQMessage message = new ZMQMessage();
    // Here the device string is the person record serialized by fastjson rather than a
    // DeviceManager lookup.
    message.setDeviceStr(JSON.toJSONString(peopleInfo));
    message.setMsgId(msgId);
    message.setMsgIfo(msg);
    return message;
  }

  /**
   * 功能描述：发送到业务层的消息
   *
   * @param msgId  消息ID
   * @param vehicleInfo vehicleInfo
   * @param msg    消息体
   * @return Message
   */
  public ZMQMessage getZMQMessageth(Integer msgId, VehicleInfo vehicleInfo, Object msg) {
    ZMQMessage message = new ZMQMessage();
    // Same as the person variant, except that the vehicle record is serialized.
    message.setDeviceStr(JSON.toJSONString(vehicleInfo));
    message.setMsgId(msgId);
    message.setMsgIfo(msg);
    return message;
  }

  /**
   * 功能描述：设备消息头组装
   *
   * @param msgID  消息ID
   * @param device 设备
   * @return Message
   */
  public Message getVehicleMsg(Integer msgID, T808Device device) {
    // Header only: data stays unset for the caller to fill, as the three-argument getMsg does.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    desc.setDId(device.getDeviceId());
    desc.setVId(device.getVehicleInfo().getId());
    desc.setVNo(device.getVehicleInfo().getBrand());
    desc.setDeviceNo(device.getIMEI());
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：设备消息头组装
   *
   * @param msgID  消息ID
   * @param device 设备
   * @return Message
   */
  public Message getPeopleMsg(Integer msgID, BdDevice device) {
    // Uses the same identity fields as getBDTDMsg, but marks the type "1" and sets no topic.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    desc.setDId(device.getDeviceId());
    desc.setVId(device.getPeopleInfo().getId());
    desc.setVNo(device.getPeopleInfo().getName());
    desc.setDeviceNo(device.getDeviceNumber());
    desc.setType("1");
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：设备消息头组装
   *
   * @param msgID  消息ID
   * @param device 设备
   * @param msg    消息体
   * @return Message
   */
  public Message getMsg(Integer msgID, T808Device device, T808Message msg) {
    // Reuses the header builder, so the ID comes from the argument and not from the message head.
    Message message = getVehicleMsg(msgID, device);
    message.setData(msg);
    return message;
  }

  /**
   * 功能描述：设备消息头组装
   *
   * @param msgID  消息ID
   * @param device 设备
   * @param msg    消息体
   * @return Message
   */
  public Message getPeopleMsg(Integer msgID, BdDevice device, T808Message msg) {
    // Attaches a T808 message to a Beidou-person header built by the two-argument overload.
    Message message = getPeopleMsg(msgID, device);
    message.setData(msg);
    return message;
  }

  /**
   * 功能描述：只有消息ID的消息
   *
   * @param msgID 消息ID
   * @param obj   消息体
   * @return Message
   */
  public Message getMsg(Integer msgID, Object obj) {
    // Carries no device identity at all; only the ID and the payload are set.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    message.setDesc(desc);
    message.setData(obj);
    return message;
  }

  /**
   * 功能描述：kks消息转换为808协议格式
   *
   * @param kksMsg kks消息体
   * @return JSONObject
   */
  public JSONObject toConvert808Msg(KKSMsg kksMsg) {
    // Builds by hand a JSON with the same desc and data layout that the Message envelopes use.
    // Each call draws a fresh random UUID, so two conversions of the same message differ in uuid.
    // The body is placed as is under msgBody.
    JSONObject msg = new JSONObject();
    JSONObject desc = new JSONObject();
    desc.put("msgID", kksMsg.getMsgID());
    desc.put("uuid", String.valueOf(UUID.randomUUID()));
    desc.put("type", 0x6B73);
    msg.put("desc", desc);
    JSONObject data = new JSONObject();
    JSONObject msgHead = new JSONObject();
    msgHead.put("msgID", kksMsg.getMsgID());
    msgHead.put("msgSN", kksMsg.getMsgSN());
    data.put("msgHead", msgHead);
    data.put("msgBody", kksMsg.getBody());
    msg.put("data", data);
    return msg;
  }

  /**
   * 功能描述：只有设备id和消息ID的消息
   *
   * @param msgID  消息ID
   * @param device 设备
   * @return Message
   */
  public Message getMsg(Integer msgID, Device device) {
    // Sets only the ID and the device id; the device number stays unset unless the next overload
    // is used.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    desc.setDId(device.getDeviceId());
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：只有设备id和消息ID的消息
   *
   * @param msgID    消息ID
   * @param device   设备
   * @param deviceNo 通讯号
   * @return Message
   */
  public Message getMsg(Integer msgID, Device device, String deviceNo) {
    // The device number is taken from the argument rather than from the device.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    desc.setDeviceNo(deviceNo);
    desc.setDId(device.getDeviceId());
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：只有设备id和消息ID的消息
   *
   * @param msgID  消息ID
   * @param device 设备
   * @param type   北斗上下行数据
   * @return Message
   */
  public Message getMsg(Integer msgID, BdDevice device, String type) {
    // type is passed through unchanged, and the device number comes from the Beidou device.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(msgID);
    desc.setType(type);
    desc.setDeviceNo(device.getDeviceNumber());
    desc.setDId(device.getDeviceId());
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：封装消息头
   *
   * @param t809Message t809消息
   * @return Message
   */
  public Message getMsg(T809Message t809Message) {
    // The header ID is read from the T809 head, so the message must carry one.
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(t809Message.getMsgHead().getMsgID());
    message.setData(t809Message);
    message.setDesc(desc);
    return message;
  }

  public Message getT809StatusMsg() {
    // Builds a head-only T809 message with a fixed ID and no body. It is wrapped the same way as
    // in getMsg(T809Message), with the desc ID copied from the head.
    T809Message statusMsg = new T809Message();
    T809MsgHead head = new T809MsgHead();
    head.setMsgID(0xD06);
    statusMsg.setMsgHead(head);
    Message message = new Message();
    MsgDesc desc = new MsgDesc();
    desc.setMsgID(statusMsg.getMsgHead().getMsgID());
    message.setData(statusMsg);
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：转换成业务层消息
   *
   * @param t808Message 809消息
   * @param device      设备
   * @return Message
   */
  public Message getMsg(T809Message t808Message, T808Device device) {
    Message message = new Message();
    // Uses VideoMsgDesc instead of MsgDesc, and sets only the ID and the device's plate license.
    VideoMsgDesc desc = new VideoMsgDesc();
    desc.setMsgId(t808Message.getMsgHead().getMsgID());
    desc.setBrand(device.getPlateLicense());
    message.setData(t808Message);
    message.setDesc(desc);
    return message;
  }

  /**
   * 功能描述：封装T809消息
   *
   * @param msgID 消息ID
   * @param body  消息体
   * @return T809Message
   */
  public T809Message getT809Message(Integer msgID, T809MsgBody body) {
    // Plain assembly: no serial number or other head fields are filled.
    T809Message message = new T809Message();
    T809MsgHead head = new T809MsgHead();
    head.setMsgID(msgID);
    message.setMsgHead(head);
    message.setMsgBody(body);
    return message;
  }

  /**
   * 功能描述：封装808消息
   *
   * @param msgID  消息ID
   * @param body   消息体
   * @param device 设备
   * @return T808Message
   */
  public T808Message getT808Message(Integer msgID, Object body, T808Device device) {
    T808Message message = new T808Message();
    T808MsgHead head = new T808MsgHead();
    head.setMsgID(msgID);
    // The head's mobile and serial number are read from the device at call time.
    head.setMobile(device.getMobile());
    head.setMsgSN(device.getMsgSn());
    message.setMsgHead(head);
    message.setMsgBody(body);
    return message;
  }

  /**
   * 功能描述：持久化设备信息
   *
   * @param device 设备信息
   * @return StoreDevice
   */
  public StoreDevice getStoreDeviceInfo(T808Device device) {
    // Flattens the device and its vehicle record into one storable object, with the vehicle brand
    // becoming the plate license. The device must have a vehicle record.
    StoreDevice storeDevice = new StoreDevice();
    storeDevice.setDeviceId(device.getDeviceId());
    storeDevice.setAssignmentName(device.getVehicleInfo().getAssignmentName());
    storeDevice.setIMEI(device.getIMEI());
    storeDevice.setMobile(device.getMobile());
    storeDevice.setPlateLicense(device.getVehicleInfo().getBrand());
    storeDevice.setVehicleId(device.getVehicleInfo().getId());
    storeDevice.setProfessionalName(device.getVehicleInfo().getProfessionalsName());
    storeDevice.setVehicleNumber(device.getVehicleInfo().getVehicleNumber());
    storeDevice.setVehicleType(device.getVehicleInfo().getVehicleType());
    return storeDevice;
  }

  private Set<String> traversalT808Alarm(long alarm, JSONArray gpsAttachInfoList) {
    // Each attached value starts at -1, meaning no entry of that ID was seen.
    Integer direction = -1;
    Integer timeOutRe = -1;
    Long videoAlarm = -1L;
    Long videoTiredAlarmType = -1L;
    Long videoDropoutAlarm = -1L;
    Long videoShelterAlarm = -1L;
    Long memoryFaultAlarm = -1L;
    int n = gpsAttachInfoList.size();
    // Each entry must carry gpsAttachInfoID. IDs 0x12 to 0x18 fill the matching value, and a later
    // entry of the same ID overwrites an earlier one.
    for (int i = 0; i < n; i++) {
      int gpsAttachInfoID = gpsAttachInfoList.getJSONObject(i).getInteger("gpsAttachInfoID");
      if (gpsAttachInfoID == 0x12) {
        direction = gpsAttachInfoList.getJSONObject(i).getJSONObject("lineOutAlarm").getInteger("direction");
      } else if (gpsAttachInfoID == 0x13) {
        timeOutRe = gpsAttachInfoList.getJSONObject(i).getJSONObject("timeOutAlarm").getInteger("result");
      } else if (gpsAttachInfoID == 0x14) {
        videoAlarm = gpsAttachInfoList.getJSONObject(i).getLong("videoAlarm");
      } else if (gpsAttachInfoID == 0x15) {
        videoDropoutAlarm = gpsAttachInfoList.getJSONObject(i).getLong("videoDropoutAlarm");
      } else if (gpsAttachInfoID == 0x16) {
        videoShelterAlarm = gpsAttachInfoList.getJSONObject(i).getLong("videoShelterAlarm");
      } else if (gpsAttachInfoID == 0x17) {
        memoryFaultAlarm = gpsAttachInfoList.getJSONObject(i).getLong("memoryFaultAlarm");
      } else if (gpsAttachInfoID == 0x18) {
        videoTiredAlarmType = gpsAttachInfoList.getJSONObject(i).getJSONObject("unusualDrive").getLong("type");
      }
    }
    Set<String> set = new HashSet<String>();
    int a;
    // Only the low 32 bits of the status word are examined, and each set bit adds its own index as
    // text. Bits 20 and 21 instead use the 0x12 direction, and bit 22 uses the 0x13 result.
    // Example: alarm 0x00100001 with direction 1 gives "0" and "2012".
    for (int i = 0; i < 32; i++) {
      a = (int) (alarm >> i & 1);
      if (a != 0) {
        switch (i) {
          case 0x14:
            // A value of 0 appends "11" and a value of 1 appends "12" to the bit number; -1 or any
            // other value keeps the bare number.
            if (direction == 0) {
              set.add("2011");
            } else if (direction == 1) {
              set.add("2012");
            } else {
              set.add("20");
            }
            break;
          case 0x15:
            if (direction == 0) {
              set.add("2111");
            } else if (direction == 1) {
              set.add("2112");
            } else {
              set.add("21");
            }
            break;
          case 0x16:
            if (timeOutRe == 0) {
              set.add("2211");
            } else if (timeOutRe == 1) {
              set.add("2212");
            } else {
              set.add("22");
            }
            break;
          default:
            set.add(i + "");
        }
      }
    }
    // This part is decoded only when an 0x14 entry supplied a value of zero or more, and only bits
    // 0 to 6 of that value are checked.
    if (videoAlarm > -1L) {
      for (int i = 0; i < 7; i++) {
        a = (int) (videoAlarm >> i & 1);
        if (a != 0) {
          switch (i) {
            case 0x00:
              // Each set bit j of the 0x15 value adds 12511 + j; a value of 5 (bits 0 and 2) adds
              // "12511" and "12513".
              for (int j = 0; j < 32; j++) {
                if ((videoDropoutAlarm >> j & 1) == 1) {
                  set.add(String.valueOf(12511 + j));
                }
              }
              break;
            case 0x01:
              // Same scheme, using base 12611 and the 0x16 value.
              for (int j = 0; j < 32; j++) {
                if ((videoShelterAlarm >> j & 1) == 1) {
                  set.add(String.valueOf(12611 + j));
                }
              }
              break;
            case 0x02:
              // Only 16 bits are read here, using base 12711 and the 0x17 value.
              for (int j = 0; j < 16; j++) {
                if ((memoryFaultAlarm >> j & 1) == 1) {
                  set.add(String.valueOf(12711 + j));
                }
              }
              break;
            case 0x03:
              set.add("128");
              break;
            case 0x04:
              set.add("129");
              break;
            case 0x05:
              // Only bits 0 to 2 of the 0x18 type produce codes, 13011 to 13013; bits 3 to 6 are
              // read but produce nothing.
              for (int j = 0; j < 7; j++) {
                if ((videoTiredAlarmType >> j & 1) != 0) {
                  switch (j) {
                    case 0x00:
                      set.add("13011");
                      break;
                    case 0x01:
                      set.add("13012");
                      break;
                    case 0x02:
                      set.add("13013");
                      break;
                    default:
                      break;
                  }
                }
              }
              break;
            case 0x06:
              set.add("131");
              break;
            default:
              break;
          }
        }
      }
    }
    return set;
  }
}
