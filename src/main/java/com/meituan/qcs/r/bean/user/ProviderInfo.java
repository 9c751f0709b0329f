package com.meituan.qcs.r.bean.user;

import java.io.Serializable;

/**
 * The transport provider a driver works for, as shown in the home title bar.
 */
public class ProviderInfo implements Serializable {
    public long providerId;
    public String providerShortName;
    public String providerLogoUrl;
}
