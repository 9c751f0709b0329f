package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.r.location.LocationCenter;
import com.meituan.qcs.r.module.toolkit.UuidProvider;
import com.meituan.qcs.r.user.UserCenter;

/**
 * The app's identity for the metrics SDK, and whether the launch has finished (traffic counted
 * before that is launch traffic).
 */
public class MetricsConfig extends com.meituan.metrics.config.MetricsConfig {

    private final Context context;
    private volatile boolean launchFinished;

    public MetricsConfig(Context context) {
        this.context = context;
    }

    public void setLaunchFinished(boolean launchFinished) {
        this.launchFinished = launchFinished;
    }

    @Override
    public String getChannel() {
        return ChannelReader.getChannel(context);
    }

    @Override
    public String getUuid() {
        return UuidProvider.getUuid();
    }

    @Override
    public String getUserId() {
        return UserCenter.getInstance().getUserService().getDriverId();
    }

    @Override
    public String getCityId() {
        return LocationCenter.getInstance().getCity() == null ? "" : LocationCenter.getInstance().getCity().getCityId();
    }
}
