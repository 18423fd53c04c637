/*
 * Carries one peripheral's polling settings as nullable Integers. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.zw.domain.device.t808;

import java.io.Serializable;

import lombok.Data;

/**
 * 外设轮询参数
 */
@Data
public class SensorParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**外设ID*/
	private Integer peripheralID;
	/**外设消息长度*/
	private Integer peripheralMsgLen;
	/**轮询时间*/
	private Integer pollingTime;
	/**数据消息长度*/
	private Integer dataMsgLen;
}
