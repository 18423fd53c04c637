/*
 * Holds integer codes for vehicle states, from offline (3) through heartbeat (11), plus two
 * durations; TEN_M's 600 is ten minutes counted in seconds.
 */
package com.zw.common;

public class VehicleStatus {

	public static final int OFFLINE = 3; //离线

	public static final int NOT_LOCATE = 2; //未启用
	
	public static final int ONLINE = 4; //在线

	public static final int ALARM = 5;//报警
	
	public static final int SLEEP = 7;//闲置
	
	public static final int DEEP_SLEEP = 8; //长期闲置

	 public static final int OVER_SPEED = 9;//超速
	 
	 public static final int ONLINE_RUN = 10;//在线行驶
	 
	 public static final int HEART = 11; //心跳
	 


	 public static final int  ONE_DAY = 7200;

	 public static final int TEN_M = 600; //10分钟
}
