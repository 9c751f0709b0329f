/* Stand-in for the singleton SDK's holder of the shared master locator (shrunk name v). */
package com.meituan.android.singleton;

/**
 * Stand-in for the app-wide holder of the locate SDK's shared master locator. a(key) takes the
 * locate auth key; a() gives the shared locator. In this build no component creates a shared
 * master locator (the holder cannot build one: it is compiled before the locate SDK), so a()
 * reports that, and callers create their own.
 */
public final class v {
    private static volatile String sAuthKey;

    private v() {
    }

    public static void a(String authKey) {
        sAuthKey = authKey;
    }

    public static <T> T a() {
        throw new IllegalStateException("no shared master locator in this process (auth key " + sAuthKey + ")");
    }
}
