package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's own preferences.
 */
public class SharedPreferencesHelper {
    private static final String PREF_NAME = "mtplatform_statistics";
    private static final String KEY_DATA_BACK_LOG_REPORT_TIME = "data_back_log_report_time";
    private static volatile SharedPreferencesHelper sInstance;

    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesHelper(context);
                }
            }
        }
        return sInstance;
    }

    public long getDataBackLogReportTime() {
        return preferences.getLong(KEY_DATA_BACK_LOG_REPORT_TIME, 0L);
    }

    public void saveDataBackLogReportTime(long time) {
        preferences.edit().putLong(KEY_DATA_BACK_LOG_REPORT_TIME, time).apply();
    }
}
