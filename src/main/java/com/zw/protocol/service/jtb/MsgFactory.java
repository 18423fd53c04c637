/*
 * Builds one fixed sample registration message by parsing a hex literal into each field.
 * MsgHeadJTBServiceImpl seeds its lookup list with that object. main is a standalone routine that
 * turns a string's bytes back into chars one at a time and then drops the result.
 */
package com.zw.protocol.service.jtb;

public class MsgFactory {

	public static DeviceRegister createMsgHeadJTB() {
		DeviceRegister deviceRegister = new DeviceRegister();
		deviceRegister.setHeadPos(Integer.parseInt("7E", 16));// 标识位
		// 0x0100 parses to 256, so a lookup through MsgHeadJTBServiceImpl matches only the text
		// "256", not "0100".
		deviceRegister.setMsgId(Integer.parseInt("0100", 16));// 消息id
		deviceRegister.setMsgLength(Integer.parseInt("002D", 16));// 消息体属性
		deviceRegister.setMobile(Long.parseLong("010012345678", 16));// 客户端号码
		deviceRegister.setSwiftNumber(Integer.parseInt("0E47", 16));// 消息流水号
		deviceRegister.setProvinceId(Integer.parseInt("0000", 16));
		deviceRegister.setCityId(Integer.parseInt("0000", 16));
		deviceRegister.setManufacturerId(Long.parseLong("4E614E0000", 16));// 制造商ID
		deviceRegister.setDeviceType(Long.parseLong("44354D", 16));// 终端型号
		deviceRegister.setDeviceId(Long.parseLong("53303030303032", 16));// 终端ID
		deviceRegister.setPlateColor(Integer.parseInt("02", 16));// 车牌颜色
		deviceRegister.setPlateLicense("BCBD414533383058");
		deviceRegister.setCheckCode(Integer.parseInt("1F", 16));// 校验码
		deviceRegister.setTailPos(Integer.parseInt("7E", 16));// 标识位
		return deviceRegister;
	}

	public static void main(String[] args) {
		String source = "44354D0000000000000000000000000000000000";
		String result = null;
		byte[] bytes = source.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			char ch = (char)bytes[i];
			result = result+ch;
		}
	}
}
