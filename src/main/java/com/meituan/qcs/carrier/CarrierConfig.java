package com.meituan.qcs.carrier;

import android.support.annotation.NonNull;

/**
 * Carrier 配置项：应用标识与渠道，写入每个会话 id。
 */
public class CarrierConfig {
    @NonNull
    private final String appId;
    @NonNull
    private final String channel;

    public CarrierConfig(@NonNull String appId, @NonNull String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getChannel() {
        return channel;
    }
}
