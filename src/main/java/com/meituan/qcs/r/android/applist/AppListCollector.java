package com.meituan.qcs.r.android.applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.qcs.r.android.model.appinfo.AppList;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the package names of the apps the user installed (system apps left out), for the
 * daily app-list upload.
 */
public final class AppListCollector {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AppListCollector() {
    }

    /** The installed apps, or null when the list cannot be read. */
    public static AppList collect(Context context) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            List<String> names = new ArrayList<>();
            for (PackageInfo info : packages) {
                ApplicationInfo app = info.applicationInfo;
                if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                names.add(info.packageName);
            }
            return new AppList(names);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
