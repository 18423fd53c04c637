package com.zw.domain.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 人员信息（北斗定位终端监控对象）
 */
@Data
public class PeopleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;  //人员ID
    private String deviceId;  //设备ID
    private String deviceNumber;  //设备号
    private String simcardNumber;  //SIM卡号
    private String peopleNumber;  //人员编号
    private String name;  //姓名
    private String identity;  //身份证号
    private String gender;  //性别
    private Date birthday;  //生日
    private String phone;  //电话
    private String email;  //邮箱
    private String address;  //地址
    private String groupName;  //分组名称
    private String groupId;  //分组ID

}
