package com.meituan.qcs.r.module.homepage.model;

/**
 * The driver's work status as the last poll found it: "ONLINE" or "OFFLINE".
 */
public class HomepageStatus {

    public String workStatus;

    public HomepageStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public boolean isOnline() {
        return "ONLINE".equals(workStatus);
    }
}
