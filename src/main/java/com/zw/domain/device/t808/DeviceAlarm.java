/*
 * Holds one Integer flag per alarm kind, each starting at 0, with Lombok @Data generating the
 * getters, setters, equals, hashCode and toString. isAlarm folds all the flags into one yes/no
 * answer by adding them up.
 */
package com.zw.domain.device.t808;

import java.io.Serializable;

import lombok.Data;

/**
 * 报警标志位域
 */
@Data
public class DeviceAlarm implements Serializable {
	/**紧急报警*/
	private Integer emergency = 0;
	/**超速报警*/
	private Integer speeding = 0;
	/**疲劳驾驶*/
	private Integer fatigue = 0;
	/**危险预警*/
	private Integer danger = 0;
	/**GNSS模块发生故障*/
	private Integer GNSSError = 0;
	/**GNSS天线未接或被剪断*/
	private Integer GNSSCut = 0;
	/**GNSS天线短路*/
	private Integer GNSSShort = 0;
	/**终端主电源欠压*/
	private Integer underVoltage = 0;
	/**终端主电源掉电*/
	private Integer NC = 0;
	/**终端LCD或显示器故障*/
	private Integer LCDError = 0;
	/**TTS模块故障*/
	private Integer TTSError = 0;
	/**摄像头故障*/
	private Integer cameraError = 0;
	/**道路运输证IC卡模块故障*/
	private Integer ICError = 0;
	/**超速预警*/
	private Integer speedingHerald = 0;
	/**疲劳预警*/
	private Integer fatigueHerald = 0;
	/**当天累计驾驶超时*/
	private Integer driveOvertime = 0;
	/**超时停车*/
	private Integer stopOvertime = 0;
	/**进出区域*/
	private Integer area = 0;
	/**进出路线*/
	private Integer line = 0;
	/**路段行驶时间不足/过长*/
	private Integer lineDriveTimeError = 0;
	/**路线偏离报警*/
	private Integer lineDeviate = 0;
	/**车辆VSS故障*/
	private Integer VSSError = 0;
	/**车辆油量异常*/
	private Integer oilError = 0;
	/**车辆被盗*/
	private Integer stolen = 0;
	/**车辆非法点火*/
	private Integer illegalIgnition = 0;
	/**车辆非法位移*/
	private Integer illegalMove = 0;
	/**碰撞预警*/
	private Integer impactHerald = 0;
	/**侧翻预警*/
	private Integer turnoverHerald = 0;
	/**非法开门报警(终端未设置区域时，不判断非法开门)*/
	private Integer illegalOpenDoor = 0;

	/**
	 * @return 只要有组件为1，则返回true
	 */
	public boolean isAlarm(){
		// Adds all 29 flags; unboxing means any flag set to null through its setter makes this
		// line throw NullPointerException.
		int sum = emergency + speeding + fatigue + danger +
				GNSSError + GNSSCut + GNSSShort + underVoltage + NC + LCDError + TTSError + cameraError + ICError +
				speedingHerald+fatigueHerald+driveOvertime+stopOvertime+
				area+line+lineDriveTimeError+lineDeviate+
				VSSError+oilError+stolen+illegalIgnition+illegalMove+
				impactHerald+turnoverHerald+illegalOpenDoor;
		// Any non-zero total counts as an alarm, e.g. speeding = 1 with the other 28 flags at 0
		// gives sum 1 and returns true.
		return sum == 0 ? false : true;
	}
}
