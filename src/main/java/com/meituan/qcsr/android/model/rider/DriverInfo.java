/*
 * Plain public-field holder for a driver's profile, vehicle details and rating figures, with the
 * rates kept as text rather than numbers. The two ACCOUNT_TYPE constants give the values that
 * driverAccountType takes.
 */
package com.meituan.qcsr.android.model.rider;

/**
 * Description:司机信息
 */
public class DriverInfo {
    public static final int ACCOUNT_TYPE_CROWDSOURCING = 1;//众包自营
    public static final int ACCOUNT_TYPE_COOPERATION = 2;//区县合作

    public String name;
    public String phone;
    public String portrait;// 头像地址
    public String cityName; // 城市名
    public String rejectReason; // 若是审核拒绝，则展示拒绝原因
    public String carBrandName;
    public String carTypeName;
    public String color;
    public String plateNO;//车牌
    public String carPic;
    public int auditStatus;//驾照审核状态状态
    public String orderPercent;//30天接单率
    public String customerRating;//30天完单率
    public int cityId;//司机城市ID
    public int driverAccountType;//众包--1;区县合作--2
}
