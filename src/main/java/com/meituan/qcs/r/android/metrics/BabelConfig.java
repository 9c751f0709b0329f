package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.r.module.toolkit.UuidProvider;

/**
 * The app's identity for the log-reporting SDK.
 */
public class BabelConfig extends com.meituan.android.common.babel.BabelConfig {

    private final Context context;

    public BabelConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getToken() {
        return "qcs_r";
    }

    @Override
    public String getUuid() {
        return UuidProvider.getUuid();
    }

    @Override
    public String getChannel() {
        return ChannelReader.getChannel(context);
    }
}
