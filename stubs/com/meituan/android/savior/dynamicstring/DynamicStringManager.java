// Stand-in for the dynamic-text SDK (savior): keeps the app's environment values and answers a
// text by key from the values it was given, else the fallback.
package com.meituan.android.savior.dynamicstring;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DynamicStringManager {
    private static final DynamicStringManager INSTANCE = new DynamicStringManager();

    private volatile Map<String, Object> environment = Collections.emptyMap();
    private volatile String packageName;

    public static DynamicStringManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String packageName, Map<String, Object> environment) {
        this.packageName = packageName;
        this.environment = environment == null ? Collections.<String, Object>emptyMap() : new HashMap<>(environment);
    }

    public String getString(String key, String fallback) {
        Object value = environment.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public String getPackageName() {
        return packageName;
    }
}
