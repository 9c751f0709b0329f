package com.meituan.android.common.locate;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Creates master locators for a caller that has no shared one.
 */
public class MasterLocatorFactoryImpl {

    public MasterLocator createMasterLocator(Context context, OkHttpClient httpClient, String channel, String authKey, int mode) {
        return new MasterLocator(context, httpClient, channel, authKey, mode);
    }
}
