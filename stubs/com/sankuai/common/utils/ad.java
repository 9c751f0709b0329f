/*
 * Stand-in for the common-utils shrunk network check: a(context) is whether a network is connected.
 */
package com.sankuai.common.utils;

import android.content.Context;

public final class ad {

    private ad() {
    }

    public static boolean a(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
