/* Stand-in for the metrics SDK's traffic hook for the shrunk OkHttp builder (shrunk name "c"): hands the builder to the hook "a"; nothing is measured. */
package com.meituan.metrics.traffic.reflection;

public final class c_2 {
    private c_2() {
    }

    public static void a(okhttp3.z.a_2 builder) {
        a.a(builder);
    }
}
