/* Stand-in for the metrics SDK's OkHttp 3 traffic hook: remembers the builders handed to it (through the shrunk hook "a"); nothing is measured. */
package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

public final class OkHttp3Wrapper {
    private OkHttp3Wrapper() {
    }

    public static void addInterceptorToBuilder(OkHttpClient.Builder builder) {
        a.a(builder);
    }
}
