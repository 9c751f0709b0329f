package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meituan.android.common.analyse.mtanalyse.interfaces.InfoProvider;

import java.util.Map;

/**
 * Device fields of every report: system, system version, brand, model and screen size.
 */
final class DeviceInfoProvider implements InfoProvider {

    private final Context context;

    DeviceInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void collect(Map<String, Object> info) {
        info.put("os", "android");
        info.put("osv", Build.VERSION.RELEASE);
        info.put("brand", Build.BRAND);
        info.put("dm", Build.MODEL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("sc", metrics.widthPixels + "*" + metrics.heightPixels);
    }
}
