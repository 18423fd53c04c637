/*
 * Tracks web client connections and routes device messages to them. Connections are keyed by
 * remote address in clientMap, while addressMap maps each client id to its current address, so a
 * lookup by id goes id, then address, then WebClient. putChannel must run for a connection before
 * it subscribes, because addSubscription finds the client id through the remote address.
 * subscriptionMap keys are a prefix, an optional message id with "_", and a device id, and each
 * holds the subscribed client ids; sendMsg fans out through it, except prefix "0_", which goes to
 * every connection. Alarm pushes read per-device or default push settings from DeviceManager as
 * JSON, keep only alarm types named there, split them into alarmSet and pushAlarmSet, stamp both
 * on the location body and broadcast.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.LocationInfo;
import com.zw.domain.msg.Message;
import com.zw.domain.msg.t808.T808Message;
import com.zw.handle.t809.T809Manager;
import com.zw.protocol.web.entity.WebClient;

import io.netty.channel.Channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebClientManager extends Manager {
    private static final Logger log = Logger.getLogger(WebClientManager.class);
    @Autowired
    private T809Manager t809Manager;
    @Autowired
    private DeviceManager deviceManager;

    /**
     * Remote address string, as given by Channel.remoteAddress().toString(), to its connection
     * record; filled by putChannel and emptied by removeClient and cacheUselessClear.
     */
    private Map<String, WebClient> clientMap = new ConcurrentHashMap<>();
    /**
     * Subscription key to the ids of subscribed clients; the id sets are concurrent key sets, so
     * they can be added to and iterated from different threads.
     */
    private Map<String, Set<String>> subscriptionMap;
    /**
     * Client id to remote address; when an id reconnects, its address is overwritten.
     */
    private Map<String, String> addressMap = new ConcurrentHashMap<>();

    private WebClientManager() {
        subscriptionMap = new ConcurrentHashMap<>();
    }

    /**
     * Subscribes the client registered under this remote address to one key, creating the key's id
     * set on first use; repeating the call changes nothing because the set ignores duplicates.
     */
    public void addSubscription(String key, String remoteAddress) {
        String clientId = clientMap.get(remoteAddress).getClientId();
        if (clientId == null) {//不包含链接
            return;
        }
        subscriptionMap.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(clientId);
    }

    public void addSubscription(Set<String> keys, String remoteAddress) {
        for (String str : keys) {
            addSubscription(str, remoteAddress);
        }
    }

    public void removeSubscription(Set<String> keys, String remoteAddress) {
        for (String str : keys) {
            removeSubscription(str, remoteAddress);
        }
    }

    /**
     * Removes only this client's id from the key's set; a set left empty stays in the map under
     * its key.
     */
    public void removeSubscription(String key, String remoteAddress) {
        String clientId = clientMap.get(remoteAddress).getClientId();
        if (clientId == null) {//不包含链接
            return;
        }
        Set<String> clientIds = subscriptionMap.get(key);
        if (clientIds == null) {
            return;
        }
        clientIds.remove(clientId);
    }

    /**
     * Builds one JSON entry per known client id; connectionTime and alive are added only while a
     * connection record still exists for the id's address, so a stale id yields just id and
     * address.
     */
    public JSONArray getClientList() {
        JSONArray array = new JSONArray();
        JSONObject json = null;
        String address = null;
        WebClient client = null;
        // SimpleDateFormat is not thread-safe, so each call creates its own.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String id : addressMap.keySet()) {
            json = new JSONObject();
            json.put("id", id);
            address = addressMap.get(id);
            json.put("address", address);
            client = clientMap.get(address);
            if (client != null) {
                client = clientMap.get(address);
                json.put("connectionTime", dateFormat.format(client.getConnectionTime()));
                json.put("alive", client.getConnection().isActive());
            }
            array.add(json);
        }
        return array;
    }

    /**
     * Registers or refreshes a connection: an address seen before keeps its record and first
     * connection time, but takes the new id and channel. Synchronized so the check-then-put on
     * clientMap and the addressMap update happen together with removeClient.
     */
    public synchronized WebClient putChannel(String id, Channel channel) {
        WebClient client = null;
        String address = channel.remoteAddress().toString();
        if (clientMap.containsKey(address)) {
            client = clientMap.get(address);
        } else {
            client = new WebClient();
            client.setAddress(address);
            client.setConnectionTime(new Date());
            clientMap.put(address, client);
        }
        addressMap.put(id, address);
        client.setClientId(id);
        client.setConnection(channel);
        return client;
    }

    /**
     * Drops the record for the address and then the id mapping; the two-argument remove deletes
     * the id only while it still points at this address, so an id that has since reconnected from
     * elsewhere is kept. Returns null for an unknown address.
     */
    public synchronized WebClient removeClient(String address) {
        WebClient client = null;
        if (clientMap.containsKey(address)) {
            client = clientMap.get(address);
            clientMap.remove(address);
            addressMap.remove(client.getClientId(), address);
        }
        return client;
    }

    /**
     * Other messages go only to subscribers of key "1_" plus the device id.
     */
    public void sendOtherMsgToWeb(String deviceId, Object msg) {
        sendMsg("1_", null, deviceId, msg);
    }

    /**
     * 推送报警消息
     *
     * @param deviceId
     * @param alarms
     * @param msg
     */
    public void sendAlarmMsgToWeb(String deviceId, Set<String> alarms, Object msg) {
        //  获取报警黑白名单
        String str = deviceManager.getDeviceDataMap("3_" + deviceId);
        // A device with no setting of its own under "3_" plus its id falls back to the shared
        // "default_push" setting.
        if (str == null || "".equals(str)) {
            str = deviceManager.getDeviceDataMap("default_push");
        }
        // A missing setting or the value "NO" means there is no push list, so the message is
        // dropped.
        if (str == null || "".equals(str) || "NO".equals(str)) {
            log.debug(String.format("[%s]>报警客服端订阅列表信息为空,无法推送", deviceId));
            return;
        } else {
            // The parsed object's keys are alarm types; each value is an array whose first element
            // handleAlarm checks.
            JSONObject value = JSON.parseObject(str);
            if (value == null || value.isEmpty()) {
                log.debug(String.format("[%s]>报警客服端订阅列表信息为空,无法推送", deviceId));
                return;
            }
            //  获取所有的报警类型
            Set<String> subscribes = value.keySet();
            //  复制集合
            Set<String> subtract = new HashSet<>(subscribes);
            // 获取该条报警所能允许推送的key
            subtract.retainAll(alarms);
            // Only alarms named in the settings survive: keys {"1","5"} and alarms {"5","7"} leave
            // {"5"}, which is then classified and sent.
            sendAlarmMsg(msg, subtract, deviceId);
        }
    }

    /**
     * Resolves id to address to connection and returns quietly if either lookup misses, for
     * example after removeClient.
     */
    private void sendMsgToClient(String clientId, Object msg) {
        String address = addressMap.get(clientId);
        if (address == null) {
            return;
        }
        WebClient client = clientMap.get(address);
        if (client == null) {
            return;
        }
        client.getConnection().writeAndFlush(msg);
    }

    /**
     * 判断报警类型 返回推送的报警列表和不推送的报警列表
     *
     * @param deviceId
     * @param alarms
     * @return
     */
    public JSONObject checkPushWebAlarmType(String deviceId, Set<String> alarms) {
        //  获取报警白名单
        String str = deviceManager.getDeviceDataMap("3_" + deviceId);
        if (str == null || "".equals(str)) {
            str = deviceManager.getDeviceDataMap("default_push");
        }
        // handleAlarm fills respJson in every branch; its boolean only tells whether the
        // all-pushable branch was taken, and both outcomes return the same object.
        JSONObject respJson = new JSONObject();
        // 对报警的结果进行处理
        if (handleAlarm(alarms, str, respJson)) return respJson;
        return respJson;
    }

    /**
     * 判断报警类型 返回推送的报警列表和不推送的报警列表
     *
     * @param deviceId
     * @param alarms
     * @return
     */
    public JSONObject checkAlarmType(String deviceId, Set<String> alarms) {
        //  获取报警白名单
        String str = deviceManager.getDeviceDataMap("3_" + deviceId);
        if (str == null || "".equals(str)) {
            str = deviceManager.getDeviceDataMap("default_push");
        }
        JSONObject respJson = new JSONObject();
        // With no setting at all, every alarm is pushable: alarmSet is empty and pushAlarmSet
        // joins all alarms with commas, e.g. {"3","4"} gives "3,4" in set order.
        if (str == null || "".equals(str)) {
            respJson.put("alarmSet", "");
            respJson.put("pushAlarmSet", StringUtils.join(alarms, ","));
        } else {
            // 对报警的结果进行处理
            if (handleAlarm(alarms, str, respJson)) return respJson;
        }
        return respJson;
    }

    /**
     * 对报警的结果进行处理
     *
     * @param alarms
     * @param str
     * @param respJson
     * @return
     */
    private boolean handleAlarm(Set<String> alarms, String str, JSONObject respJson) {
        // Returns true after marking every alarm pushable when the setting is "NO", missing or an
        // empty object; otherwise it sorts each alarm and returns false.
        if ("NO".equals(str)) {
            respJson.put("alarmSet", "");
            respJson.put("pushAlarmSet", StringUtils.join(alarms, ","));
            return true;
        }
        JSONObject value = new JSONObject();
        if (str != null && !str.equals("")) {
            value = JSON.parseObject(str);
        }
        if (value == null || value.isEmpty()) {
            respJson.put("alarmSet", "");
            respJson.put("pushAlarmSet", StringUtils.join(alarms, ","));
            return true;
        } else {
            StringBuilder alarmSet = new StringBuilder();
            StringBuilder pushAlarmSet = new StringBuilder();
            for (String alarm : alarms) {
                // An alarm whose settings array starts with "2" goes to alarmSet; any other first
                // value, or no entry at all, goes to pushAlarmSet. Each name gets a trailing
                // comma, so alarms "5" and "7" with only "5" set to "2" give alarmSet "5," and
                // pushAlarmSet "7,".
                if (value.containsKey(alarm)) {
                    JSONArray strings = value.getJSONArray(alarm);
                    if ("2".equals(strings.get(0).toString())) {
                        alarmSet.append(alarm).append(",");
                    } else {
                        pushAlarmSet.append(alarm).append(",");
                    }
                } else {
                    pushAlarmSet.append(alarm).append(",");
                }
            }
            respJson.put("alarmSet", alarmSet.toString());
            respJson.put("pushAlarmSet", pushAlarmSet.toString());
        }
        return false;
    }


    /**
     * 推送报警信息
     *
     * @param msg
     * @param str
     * @param deviceId
     */
    private void sendAlarmMsg(Object msg, Set<String> str, String deviceId) {
        // Only a Message carrying a T808Message is handled, and its body is cast to LocationInfo;
        // anything else is dropped without sending.
        if (msg instanceof Message) {
            Message message = (Message) msg;
            if (message.getData() instanceof T808Message) {
                T808Message t808Message = (T808Message) message.getData();
                LocationInfo locationInfo = (LocationInfo) t808Message.getMsgBody();
                // The set passed in is already filtered to alarm types present in the settings, so
                // both lists cover only those types.
                JSONObject alarmJson = checkPushWebAlarmType(deviceId, str);
                String alarmSet = alarmJson.getString("alarmSet");
                String pushAlarmSet = alarmJson.getString("pushAlarmSet");
                locationInfo.setAlarmSet(alarmSet);
                locationInfo.setPushAlarmSet(pushAlarmSet);
                t808Message.setMsgBody(locationInfo);
                message.setData(t808Message);
                // The stamped message is broadcast to every connection, not only subscribers,
                // whenever either list is non-empty.
                if (!"".equals(alarmSet) || !"".equals(pushAlarmSet)) {
                    sendMsgToAll(message);
                }
            }
        }
    }

    /**
     * 允许推送的报警列表
     * @param str
     * @param value
     * @param msg
     */
    private void allowAlarmMsg(Set<String> str, JSONObject value, Object msg) {
        // Each alarm type maps to an array of client ids; every id found through addressMap and
        // clientMap is written to, once for each time it is listed across the types.
        if (str.isEmpty()) {
            return;
        }
        JSONArray addressArray = new JSONArray();
        for (String key : str) {
            addressArray.addAll(value.getJSONArray(key));
        }
        if (addressArray.isEmpty()) {
            return;
        }
        int m = addressArray.size();
        for (int i = 0; i < m; i++) {
            if (addressMap.containsKey(addressArray.getString(i))) {
                String address = addressMap.get(addressArray.getString(i));
                if (clientMap.containsKey(address)) {
                    clientMap.get(address).getConnection().writeAndFlush(msg);
                    log.debug(String.format("向客户端[%s]>推送消息：%s", addressArray.getString(i), JSON.toJSONString(msg)));
                }
            }
        }
    }

    /**
     * Builds the subscription key from its present parts: prefix "2_", msgId 512 and device "d1"
     * give "2_512_d1", and a null part adds nothing.
     */
    private void sendMsg(String prefix, Integer msgId, String deviceId, Object msg) {
        String key = prefix == null ? "" : prefix;
        key += msgId == null ? "" : msgId + "_";
        key += deviceId == null ? "" : deviceId;
        // Prefix "0_" skips the subscription lookup entirely and goes to every connection.
        if (Objects.equals(prefix, "0_")) {//推送全部client
            sendMsgToAll(msg);
            return;
        }
        Set<String> clientIds = subscriptionMap.get(key);
        if (clientIds == null) {
            return;
        }
        for (String clientId : clientIds) {
            sendMsgToClient(clientId, msg);
        }
    }

    public void sendAckMsgToWeb(String deviceId, Integer msgID, Object msg) {
        sendMsg("2_", msgID, deviceId, msg);
    }

    /**
     * Status messages use prefix "0_", so they reach every connection whatever the device id.
     */
    public void sendStatusMsgToWeb(Object msg, String deviceId) {
        sendMsg("0_", null, deviceId, msg);
    }

    /**
     * Writes to every connection, the same way sendMsgToAll does.
     */
    public void sendCheckT809MsgToWeb(Object msg) {
        for (WebClient client : clientMap.values()) {
            client.getConnection().writeAndFlush(msg);
        }
    }

    public void sendMsgToAll(Object msg) {
        for (WebClient client : clientMap.values()) {
            client.getConnection().writeAndFlush(msg);
        }
    }


    /**
     * 该管理器所有缓存定时清理
     */
    @Override
    public void cacheUselessClear() {
        // Removes records whose channel is no longer active; removing during iteration over a
        // ConcurrentHashMap view does not throw. Only clientMap changes here, so sends to an id
        // whose address was removed are skipped by the lookups in sendMsgToClient.
        for (WebClient client : clientMap.values()) {
            if (!client.getConnection().isActive()) {
                clientMap.remove(client.getAddress());
            }
        }
    }
}
