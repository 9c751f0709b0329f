/* Stand-in for the app-singleton SDK's shrunk call-factory registry: a(name) gives the named network call factory. */
package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ad {
    private static final Map<String, RawCall.Factory> FACTORIES = new ConcurrentHashMap<>();

    private ad() {
    }

    /** Registers a factory under a name (replacing an earlier one). */
    public static void a(String name, RawCall.Factory factory) {
        if (name != null && factory != null) {
            FACTORIES.put(name, factory);
        }
    }

    /** The factory registered under name; "defaultnvnetwork" falls back to the default network stack. */
    public static RawCall.Factory a(String name) {
        if (name == null) {
            return null;
        }
        RawCall.Factory factory = FACTORIES.get(name);
        if (factory == null && "defaultnvnetwork".equals(name)) {
            factory = NVNetworkCallFactory.create();
            FACTORIES.put(name, factory);
        }
        return factory;
    }
}
