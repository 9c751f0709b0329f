/* Stand-in for the metrics SDK's traffic hook (shrunk name "a"): remembers the HTTP clients handed to it for traffic counting; nothing is measured. */
package com.meituan.metrics.traffic.reflection;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a {
    private static final Set<Object> HOOKED = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private a() {
    }

    public static void a(Object httpClient) {
        if (httpClient != null) {
            synchronized (HOOKED) {
                HOOKED.add(httpClient);
            }
        }
    }
}
