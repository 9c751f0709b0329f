package com.meituan.qcs.r.bean.user;

import java.io.Serializable;

/**
 * The driver's account and work state from the status request: the three account flags decide
 * whether the driver may work (see AccountStatus.valueOf), workStatus is 1 while at work.
 */
public class DriverStatus implements Serializable {
    public int regStatus;
    public int auditStatus;
    public int newBanStatus;
    public int workStatus;
    public int canSelectProviderSize;
    public ProviderInfo usingProviderInfo;
}
