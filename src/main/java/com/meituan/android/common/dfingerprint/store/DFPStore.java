package com.meituan.android.common.dfingerprint.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last fingerprint id the server issued and its time, kept on disk. isExpired() tells whether it must
 * be fetched again: none is stored, or it is older than VALIDITY_MS.
 */
public final class DFPStore {

    public static final long VALIDITY_MS = 24L * 60 * 60 * 1000;
    private static final String PREFS = "dfp_store";
    private static final String KEY_ID = "dfp_id";
    private static final String KEY_TIME = "dfp_time";
    private static volatile DFPStore instance;

    private final SharedPreferences prefs;

    private DFPStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DFPStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DFPStore.class) {
                if (instance == null) {
                    instance = new DFPStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** True when no id is stored or the stored one has expired. */
    public boolean isExpired() {
        String id = getId();
        long time = getTime();
        return id == null || time == -1 || System.currentTimeMillis() - time > VALIDITY_MS;
    }

    /** The stored id, null when none. */
    public String getId() {
        return prefs.getString(KEY_ID, null);
    }

    /** The time the stored id was issued, -1 when none. */
    public long getTime() {
        return prefs.getLong(KEY_TIME, -1);
    }

    public void save(String id, long time) {
        prefs.edit().putString(KEY_ID, id).putLong(KEY_TIME, time).apply();
    }
}
