/*
 * Carries one position report: time, coordinates, speed, status bits, alarm flags and optional
 * cell-tower and Wi-Fi lists; Lombok's @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.zw.domain.msg.bsj;

import com.alibaba.fastjson.JSONObject;
import com.zw.domain.msg.t808.body.LBSMsg;
import com.zw.domain.msg.t808.body.WiFiMsg;
import lombok.Data;

import java.util.List;

@Data
public class GPSInfo {

	private String time; // 定位时间
	private Double latitude; // 纬度
	private Double longitude; // 经度
	/**
	 * Defaults to 0 rather than null, so a report that never sets the raw coordinates reads back
	 * as zero.
	 */
	private Double originalLatitude = 0D; // 原始纬度
	private Double originalLongitude = 0D; // 原始经度
	private Integer speed; // 速度(km/h)
	private Integer status; // 状态
	private Integer antenna; // gps天线失效
	/**
	 * Starts at 1000 until a setter overrides it.
	 */
	private Integer mileage = 1000; // 里程
	private Integer stateA; // ACC状态
	private Integer stateB; // 区域报警状态位
	private Integer stateC; // 预留字段
	private Integer stateD; // 车载机状态
	private Integer acc;
	private Integer parkingTimeout;
	private Integer overspeedSet;
	private Integer railNum;
	private Integer sendPicturesTime;
	private String uploadtime;
	private Integer signID;
	private String ad;
	private String voltage;
	private String debugging;
	private String hostType; // 车机类型和型号
	private Integer electricity; // 剩余电量
	/**
	 * Primitive long, so it reads 0 when unset and is never null, unlike the boxed fields.
	 */
	private long alarm; // 报警类型
	private JSONObject acarAlarm;
	private List<LBSMsg> singleLBS;
	private List<LBSMsg> manyLBS;
	private JSONObject a5eGsmInfo; // 5E信令字段
	private Integer locationType = 1; // 1 默认 gps定位；2 为wifi定位
	private List<WiFiMsg> wifis;
}
