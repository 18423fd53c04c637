package com.zw.domain.msg.t809;

import lombok.Data;

/**
 * @Description 808平台连接信息
 */
@Data
public class T809PlatformParam {
	//平台唯一标识
	private String id;
	//接入基于车辆静态信息交换系统ip地址
	private String ip;
	//平台对应分中心ip
	private String ipBranch;
	//平台对应端口号
	private Integer port;
	//连接用户名
	private String userName;
	//连接密码
	private String password;
	//接入码
	private Integer centerId;
	//M1
	private Integer m;
	//IA1
	private Integer ia;
	//IC1
	private Integer ic;
	//版本标识符
	private String versionFlag;
	//运营许可证IC
	private String permitId;
	//从业区域描述
	private String zoneDescription;
	//平台ID
	private String platformId = "";
	//授权码
	private String authorizeCode1;
	//授权码
	private String authorizeCode2;
	//协议类型
	private Integer protocolType;
	//校验码
	private Integer verifyCode = 0;
	//主连接状态：0.未提交审核 1、审核未通过 2、待审核(审核中 3、不允许接入 4、审核通过
	private Integer serverStatus;
	//主连接状态：0、不接入 1、地址未配置 2、端口未配置 3、地址配置错误 4、端口配置错误 5、接入码错误 6、连接超时 7、协议错误 8、网络错误 9、授权码错误 10、未连接
	private Integer mainStatus;
	/**
	 * No default is set here, unlike platformId and verifyCode, so this stays null until assigned;
	 * unboxing it to int before it is set throws.
	 */
	private Integer mainClient;
	//从连接状态：0、不接入 1、地址未配置 2、端口未配置 3、地址配置错误 4、端口配置错误 5、接入码错误 6、连接超时 7、协议错误 8、网络错误 9、授权码错误 10、未连接
	private Integer branchStatus;
	/**
	 * Also starts as null, so check it before comparing with == or unboxing.
	 */
	private Integer branchServer;
}
