package com.meituan.qcs.r.module.homepage.model;

import com.meituan.qcs.r.bean.user.ProviderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The providers a driver may pick from and the one in use.
 */
public class ProviderSelectInfo implements Serializable {
    public List<ProviderInfo> providers;
    public long usingProviderId;
}
