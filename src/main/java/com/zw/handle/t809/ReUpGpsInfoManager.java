/*
 * Gathers resent GPS points per source ip. The first MainVehicleInfo from an ip creates a
 * ReUpGpsInfo holding that vehicle's plate, colour and data type. Later calls for the same ip only
 * append further T809GpsInfo points. Callers read the record with getReInfo and drop every record
 * with clear or cacheUselessClear.
 */
package com.zw.handle.t809;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t809.ReUpGpsInfo;
import com.zw.domain.msg.t809.body.MainVehicleInfo;
import com.zw.domain.msg.t809.body.module.T809GpsInfo;
import com.zw.handle.Manager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ReUpGpsInfoManager extends Manager {
    private Map<String /*ip*/, ReUpGpsInfo> reInfo = new HashMap<>();

    private ReUpGpsInfoManager() {
    }

    @Override
    public void cacheUselessClear() {
        clear();
    }

    public void addGpsInfo(MainVehicleInfo info, String ip) {
        // The plate, colour and data type come only from the first info for an ip; later infos
        // from that ip add points without changing them.
        if (reInfo.get(ip) == null) {
            ReUpGpsInfo gpsInfo = new ReUpGpsInfo();
            gpsInfo.setVehicleNo(info.getVehicleNo());
            gpsInfo.setVehicleColor(info.getVehicleColor());
            gpsInfo.setDataType(info.getDataType());
            // The data is turned into JSON text and parsed into a T809GpsInfo point.
            gpsInfo.addGpsInfo(JSON.parseObject(info.getData().toString(), T809GpsInfo.class));
            reInfo.put(ip, gpsInfo);
        } else {
            reInfo.get(ip).addGpsInfo(JSON.parseObject(JSONObject.toJSONString(info.getData()), T809GpsInfo.class));
        }
    }

    public void clear() {
        reInfo.clear();
    }

    /**
     * Returns null for an ip that has no record yet or has been cleared.
     */
    public ReUpGpsInfo getReInfo(String ip) {
        return reInfo.get(ip);
    }
}
