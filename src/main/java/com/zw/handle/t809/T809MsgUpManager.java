/*
 * Keeps a concurrent map from message serial number to an arbitrary message object: setMsg stores,
 * getMsg reads, and cacheUselessClear drops every entry.
 */
package com.zw.handle.t809;

import com.zw.handle.Manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class T809MsgUpManager extends Manager {

    private Map<Integer, Object> msgMap;

    {
        this.msgMap = new ConcurrentHashMap<Integer, Object>();
    }

    private T809MsgUpManager() {
    }

    @Override
    public void cacheUselessClear() {
        this.msgMap.clear();
    }

    public Object getMsg(Integer msgSN) {
        return this.msgMap.get(msgSN);
    }

    public void setMsg(Integer msgSN, Object msg) {
        // A repeated serial number replaces the earlier message.
        this.msgMap.put(msgSN, msg);
    }
}
