package com.meituan.qcs.r.module.config.model;

import java.util.List;

/**
 * The app's remote switches and numbers, as the config server sends them (JSON field names).
 * A new instance holds the values used before the first config arrives.
 */
public class AppConfig {

    // new-order and work settings
    public int arriveRadius = 100;
    public int trackResumeTime = 30;
    public boolean useOldAssignFlow;
    public boolean pickupAggregateEnabled;
    public int workSettingMode;
    public int workStatusInterval = 30;

    // pages and entries
    public boolean evaluationEnabled = true;
    public boolean settingEntryEnabled = true;
    public boolean settingSwitchEnabled = true;
    public boolean blacklistSwitch;
    public boolean chatEnable = true;
    public boolean exceptionStatusEntry;
    public String exceptionStatusTips;
    public boolean intelligentCustomerService;
    public String intelligentCustomerServiceAppKey;
    public boolean reportCustomerComplainEvent;
    public boolean exitOnLoginBack;
    public boolean driverRestEnabled;

    // self-check and start-up
    public boolean enableDetection;
    public boolean enableDetectionCheck;
    public boolean fixHCrashEnabled;
    public List<String> loadingPageSchemes;
}
