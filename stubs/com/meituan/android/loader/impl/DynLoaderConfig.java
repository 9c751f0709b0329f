// Stand-in for the dynamic-library loader SDK: the app's identity used to pick downloads.
package com.meituan.android.loader.impl;

import android.content.Context;

public interface DynLoaderConfig {
    long getUserID(Context context);

    String getVersionName(Context context);

    String getChannel(Context context);

    String getUUID(Context context);
}
