package com.meituan.android.common.unionid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the union id of this device in the app's private preferences, so that
 * {@link UnionIdProvider} can hand it to other processes and apps.
 */
public class UnionIdStorage {
    private static final String PREF_NAME = "unionid_storage";
    private static final String KEY_UNION_ID = "unionid";
    private static volatile UnionIdStorage sInstance;

    private final SharedPreferences preferences;

    private UnionIdStorage(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static UnionIdStorage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UnionIdStorage.class) {
                if (sInstance == null) {
                    sInstance = new UnionIdStorage(context);
                }
            }
        }
        return sInstance;
    }

    public String getUnionId() {
        return preferences.getString(KEY_UNION_ID, "");
    }

    public void saveUnionId(String unionId) {
        preferences.edit().putString(KEY_UNION_ID, unionId).apply();
    }
}
