package com.meituan.qcs.r.module.ugcreport.bean;

import com.meituan.qcs.r.module.toolkit.AppInfo;

/** One road report as it is submitted. */
public class ReportParams {
    public int cityId;
    public int reportType;
    public int reportOpt;
    public int status;
    /** 0 from the report grid, 1 from navigation. */
    public int from;
    public double lat;
    public double lng;
    public String orderId;
    public int version;
    public int platform;
    public String naviData;
    public int taskScene;
    public AppInfo appInfo;
}
