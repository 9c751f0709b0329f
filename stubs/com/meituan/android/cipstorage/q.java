/*
 * Stand-in for the CIP storage SDK's shrunk key-value store: a named SharedPreferences file.
 * a(context, name) opens it, b() reads all entries, a(key, value) writes one.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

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

    // ---- typed values, channels (u) and change listeners (ah) ----

    private static volatile g settings = new g(false);

    private final CopyOnWriteArrayList<ah> listeners = new CopyOnWriteArrayList<>();

    /** Applies global settings. */
    public static void a(g config) {
        settings = config;
    }

    public void a(ah listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(ah listener) {
        listeners.remove(listener);
    }

    /** Every channel is kept in the store's own file. */
    private SharedPreferences prefs(u config) {
        return preferences;
    }

    private void changed(String key, u config, String value) {
        for (ah listener : listeners) {
            listener.onStorageChanged(key, config, value);
        }
    }

    public boolean a(String key, boolean value, u config) {
        prefs(config).edit().putBoolean(key, value).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, byte[] value, u config) {
        String text = value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP);
        prefs(config).edit().putString(key, text).apply();
        changed(key, config, text);
        return true;
    }

    public boolean a(String key, double value, u config) {
        prefs(config).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, float value, u config) {
        prefs(config).edit().putFloat(key, value).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, int value, u config) {
        prefs(config).edit().putInt(key, value).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, long value, u config) {
        prefs(config).edit().putLong(key, value).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, String value, u config) {
        prefs(config).edit().putString(key, value).apply();
        changed(key, config, value);
        return true;
    }

    public boolean a(String key, Set<String> value, u config) {
        prefs(config).edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
        changed(key, config, String.valueOf(value));
        return true;
    }

    public boolean a(String key, Parcelable value, u config) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return a(key, parcel.marshall(), config);
        } finally {
            parcel.recycle();
        }
    }

    public <T> boolean a(String key, T value, ag<T> serializer, u config) {
        return a(key, serializer.a(value), config);
    }

    public <T> void a(String key, T value, ag<T> serializer, ai<T> callback, u config) {
        a(key, value, serializer, config);
        if (callback != null) {
            callback.a(value);
        }
    }

    public boolean b(String key, boolean defaultValue) {
        return b(key, defaultValue, u.f);
    }

    public boolean b(String key, boolean defaultValue, u config) {
        return prefs(config).getBoolean(key, defaultValue);
    }

    public byte[] b(String key, byte[] defaultValue, u config) {
        String text = prefs(config).getString(key, null);
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    public double b(String key, double defaultValue, u config) {
        SharedPreferences p = prefs(config);
        return p.contains(key) ? Double.longBitsToDouble(p.getLong(key, 0L)) : defaultValue;
    }

    public float b(String key, float defaultValue, u config) {
        return prefs(config).getFloat(key, defaultValue);
    }

    public int b(String key, int defaultValue, u config) {
        return prefs(config).getInt(key, defaultValue);
    }

    public long b(String key, long defaultValue, u config) {
        return prefs(config).getLong(key, defaultValue);
    }

    public String b(String key, String defaultValue, u config) {
        return prefs(config).getString(key, defaultValue);
    }

    public Set<String> b(String key, Set<String> defaultValue, u config) {
        return prefs(config).getStringSet(key, defaultValue);
    }

    public <T extends Parcelable> T a(String key, Parcelable.Creator<T> creator, u config) {
        byte[] bytes = b(key, (byte[]) null, config);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(creator == null ? null : creator.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    public <T> T a(String key, ag<T> deserializer, u config) {
        String text = b(key, (String) null, config);
        return text == null ? null : deserializer.b(text);
    }

    public <T> void a(String key, ag<T> deserializer, ai<T> callback, u config) {
        T value = a(key, deserializer, config);
        if (callback != null) {
            callback.a(value);
        }
    }

    public boolean b(String key) {
        preferences.edit().remove(key).apply();
        changed(key, u.f, null);
        return true;
    }

    public boolean a(String key, u config) {
        return prefs(config).contains(key);
    }

    /** The store's directory in internal storage: files/cips/name/subDir. */
    public static java.io.File a(Context context, String name, String subDir, u config) {
        return storageDir(context.getFilesDir(), name, subDir);
    }

    /** The store's directory in external app storage (internal when there is none). */
    public static java.io.File b(Context context, String name, String subDir, u config) {
        java.io.File root = context.getExternalFilesDir(null);
        return storageDir(root == null ? context.getFilesDir() : root, name, subDir);
    }

    private static java.io.File storageDir(java.io.File root, String name, String subDir) {
        java.io.File dir = new java.io.File(new java.io.File(root, "cips"), name);
        return subDir == null || subDir.isEmpty() ? dir : new java.io.File(dir, subDir);
    }
}
