/*
 * Process-wide singleton that mirrors selected messages to one STOMP user through Spring's
 * SimpMessagingTemplate. A caller stores a SubscriptionMsg describing the watched device and the
 * socket id; checkDevice tests incoming identifiers against it, and sendMsgToSocket sends
 * timestamped text to that user's "/t808Msg" destination. initTemplate and updateSubscriptionMsg
 * must both run before sendMsgToSocket is used.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.zw.domain.SubscriptionMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.messaging.simp.SimpMessagingTemplate;

public class WebSocketManager {

    private static WebSocketManager manager = new WebSocketManager();
    private SubscriptionMsg msg;

    private SimpMessagingTemplate simpMessagingTemplate;

    /**
     * The first template supplied is kept; later calls are ignored.
     */
    public void initTemplate(SimpMessagingTemplate simpMessagingTemplate) {
        if (this.simpMessagingTemplate == null) {
            this.simpMessagingTemplate = simpMessagingTemplate;
        }
    }

    public static WebSocketManager getInstance() {
        return manager;
    }

    public void updateSubscriptionMsg(SubscriptionMsg msg) {
        this.msg = msg;
    }

    /**
     * Matches when any one of device number, mobile or plate number equals the stored value; a
     * null stored field never matches, and with no subscription the result is false.
     */
    public boolean checkDevice(String deviceNumber, String mobile, String plateNumber) {
        if (msg != null) {
            boolean deviceNumberFlag = msg.getDeviceNumber() != null && msg.getDeviceNumber().equals(deviceNumber);
            boolean mobileFlag = msg.getMobile() != null && msg.getMobile().equals(mobile);
            boolean plateNumberFlag = msg.getPlateNumber() != null && msg.getPlateNumber().equals(plateNumber);
            return deviceNumberFlag || mobileFlag || plateNumberFlag;
        }
        return false;
    }

    public void sendMsgToSocket(String title, Object message) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String time = format.format(new Date());

        // The text is the millisecond timestamp, a hyphen, the title, then the message as is when
        // it is a String or as JSON otherwise.
        String socketMsg = time + "-" + title;
        if (message instanceof String) {
            socketMsg += message;
        } else {
            socketMsg += JSON.toJSONString(message);
        }

        // Nothing is sent unless the subscription carries a socket id.
        if (msg.getSocketId() != null) {
            simpMessagingTemplate.convertAndSendToUser(msg.getSocketId(), "/t808Msg", socketMsg);
        }

    }
}
