/*
 * Stand-in for the CIP storage SDK's shrunk key-value store: a named SharedPreferences file.
 * a(context, name) opens it, b() reads all entries, a(key, value) writes one.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class q {

    private final SharedPreferences preferences;

    private q(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static q a(Context context, String name) {
        return new q(context.getApplicationContext().getSharedPreferences("cips_" + name, Context.MODE_PRIVATE));
    }

    public Map<String, ?> b() {
        return preferences.getAll();
    }

    public boolean a(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }
}
