package com.zw.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 当日車輛的总油耗对象
 * */
@Data
public class CurrentDayOil implements Serializable {
    //记录发生日期
    private String currentDay;
    //车辆id
    private String vehicleId;
    //当天总油耗
    private String totalOilExpand;
    //当天初始里程
    private String todayInitialMiles;



}
