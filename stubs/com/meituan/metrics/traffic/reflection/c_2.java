/* Stand-in for the metrics SDK's traffic hook for the OkHttp client builder (shrunk name "c"): hands the builder to the hook "a"; nothing is measured. */
package com.meituan.metrics.traffic.reflection;

public final class c_2 {
    private c_2() {
    }

    public static void a(okhttp3.OkHttpClient.Builder builder) {
        a.a(builder);
    }
}
