package com.meituan.qcs.android.location.client;

import android.content.Context;
import android.util.Log;

/**
 * Base of the vendor providers ("mt", "tc"): names the provider and passes fixes on.
 */
public abstract class BaseLocationProvider extends AbstractLocationProvider {

    protected BaseLocationProvider(Context context, String providerName) {
        super(context, providerName);
    }

    public String getProviderName() {
        return getName();
    }

    public abstract boolean isStarted();

    @Override
    public boolean isRunning() {
        return isStarted();
    }

    protected void onValidLocation(QcsLocation location) {
        updateLastLocation(location);
    }

    protected void notifyLocation(QcsLocation location) {
        dispatchLocation(location);
    }

    protected void log(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}
