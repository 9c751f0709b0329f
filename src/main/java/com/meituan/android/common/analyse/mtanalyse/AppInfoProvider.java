package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.common.analyse.mtanalyse.interfaces.InfoProvider;

import java.util.Map;

/**
 * App fields of every report: package name, version name and version code.
 */
final class AppInfoProvider implements InfoProvider {

    private final Context context;

    AppInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void collect(Map<String, Object> info) {
        info.put("app", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appv", packageInfo.versionName);
            info.put("appc", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the fields are left out
        }
    }
}
