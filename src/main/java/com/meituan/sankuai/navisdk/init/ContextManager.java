package com.meituan.sankuai.navisdk.init;

import android.content.Context;

/**
 * What the SDK was initialised with: the application context and the app's identity.
 */
public class ContextManager {
    private final Context mContext;
    private final InitManager.InfoProvider mInfoProvider;

    public ContextManager(Context context, InitManager.InfoProvider infoProvider) {
        this.mContext = context;
        this.mInfoProvider = infoProvider;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public InitManager.InfoProvider getInfoProvider() {
        return mInfoProvider;
    }
}
