package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.r.module.toolkit.UuidProvider;
import com.meituan.qcs.r.user.UserCenter;

/**
 * The app's identity for the crash reporter, and the launch in progress: a crash before
 * {@link #onLaunchFinished()} counts as a launch crash.
 */
public class CrashReportConfig extends com.meituan.crashreporter.CrashReporterConfig {

    private final Context context;
    private volatile String launchInfo;

    public CrashReportConfig(Context context) {
        this.context = context;
        this.launchInfo = "launch@" + System.currentTimeMillis();
    }

    /** Describes the launch in progress, null once it finished. */
    public String getLaunchInfo() {
        return launchInfo;
    }

    public void onLaunchFinished() {
        launchInfo = null;
    }

    @Override
    public boolean isLaunching() {
        return launchInfo != null;
    }

    @Override
    public String getUuid() {
        return UuidProvider.getUuid();
    }

    @Override
    public String getChannel() {
        return ChannelReader.getChannel(context);
    }

    @Override
    public String getUserId() {
        return UserCenter.getInstance().getUserService().getDriverId();
    }
}
