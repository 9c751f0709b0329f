package com.meituan.sankuai.navisdk.infrastructure;

import android.content.Context;

/**
 * The SDK's long-connection push channel. Set up once with the app context; no push service is
 * reachable here, so nothing is received.
 */
public class NaviSharkPushUtils {
    private static final NaviSharkPushUtils INSTANCE = new NaviSharkPushUtils();

    private volatile Context mContext;

    private NaviSharkPushUtils() {
    }

    public static NaviSharkPushUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null && mContext == null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public boolean isInit() {
        return mContext != null;
    }
}
