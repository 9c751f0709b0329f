package com.meituan.android.common.statistics.utils;

/**
 * Helpers about the app's pages for the statistics.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /** The key that files a page's events: its class and its identity, one key per page object. */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
