package com.meituan.qcs.r.module.onroad.urls;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The base address of the on-road web pages (customer service, exception report); set by the app
 * through OnRoadManager.init, null until then. A trailing "/" is dropped.
 */
public final class OnRoadUrls {

    /** The patch hook the callers of these links consult. */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static volatile String baseUrl;

    private OnRoadUrls() {
    }

    @Nullable
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(@Nullable String url) {
        if (url == null || url.isEmpty()) {
            baseUrl = null;
            return;
        }
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
