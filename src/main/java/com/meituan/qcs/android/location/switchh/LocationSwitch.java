package com.meituan.qcs.android.location.switchh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A persisted on/off switch of the location module, kept per name; an instance also chooses which
 * provider the fixes come from.
 */
public class LocationSwitch {
    private static final String PREF = "qcs_location_switch";

    public static boolean isEnabled(Context context, String name, boolean def) {
        if (context == null) {
            return def;
        }
        return prefs(context).getBoolean(name, def);
    }

    public static void setEnabled(Context context, String name, boolean enabled) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putBoolean(name, enabled).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /** Name of the provider fixes are taken from now. */
    public volatile String currentProvider;

    private final java.util.Map<String, com.meituan.qcs.android.location.client.LocationProvider> providers =
            new java.util.LinkedHashMap<>();

    /** Makes a provider available for {@link #switchTo}. */
    public synchronized void addProvider(com.meituan.qcs.android.location.client.LocationProvider provider) {
        if (provider != null) {
            providers.put(provider.getName(), provider);
            com.meituan.qcs.android.location.client.report.LocationReporter.reportAddProvider(provider.getName(),
                    new java.util.ArrayList<>(providers.values()));
        }
    }

    public synchronized com.meituan.qcs.android.location.client.LocationProvider getProvider(String name) {
        return providers.get(name);
    }

    /** Takes fixes from the named provider: it is started and the previous one stopped. */
    public synchronized void switchTo(String name) {
        if (name == null || name.equals(currentProvider)) {
            return;
        }
        com.meituan.qcs.android.location.client.LocationProvider old = providers.get(currentProvider);
        if (old != null) {
            old.stop();
        }
        currentProvider = name;
        com.meituan.qcs.android.location.client.LocationProvider next = providers.get(name);
        if (next != null) {
            next.start();
        }
    }
}
