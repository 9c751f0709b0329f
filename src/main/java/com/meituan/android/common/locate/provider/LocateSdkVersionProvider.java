/*
 * Holds the host app's package name and version, read from ApplicationInfos, together with a fixed
 * SDK version string and a shortened form of it. init must run before getInstance returns anything
 * other than null. Every getter returns null when the context or ApplicationInfos was null at
 * construction.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocateSdkVersionProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static LocateSdkVersionProvider sInstance;
    private String appPackageName;
    private String appVersion;
    private String fullSdkVersion;
    private String shortSdkVersion;//去掉最后一段的版本

    /**
     * Returns null until init has been called, because nothing is created lazily here.
     */
    public static LocateSdkVersionProvider getInstance(){
        return sInstance;
    }

    /**
     * Each call builds a new instance and replaces the previous one, so the latest context wins.
     */
    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f15fbd3bfb429b8b4df2d71d2cb61669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f15fbd3bfb429b8b4df2d71d2cb61669");
        } else {
            sInstance = new LocateSdkVersionProvider(context);
        }
    }
    public String getAppVersion(){
        return appVersion;
    }

    public LocateSdkVersionProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2d26a8bff619b7e40726a1c1c939b83c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2d26a8bff619b7e40726a1c1c939b83c");
            return;
        }
        // With a null context or a null ApplicationInfos, all four fields stay null.
        if(null!=context){
            ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
            if(null!=applicationInfos) {
                appPackageName = applicationInfos.platformName;
                appVersion = applicationInfos.platformVersion;
                fullSdkVersion = "0.2.6_8.14.8";
                try {
                    // Cuts at the last dot, so "0.2.6_8.14.8" becomes "0.2.6_8.14". With no dot,
                    // lastIndexOf gives -1, substring throws, and the catch keeps the full string.
                    shortSdkVersion = fullSdkVersion.substring(0, fullSdkVersion.lastIndexOf("."));
                } catch (Throwable th) {
                    shortSdkVersion = fullSdkVersion;
                }
            }
        }
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getShortSdkVersion() {
        return shortSdkVersion;
    }

    public String getFullSDKVersion() {
        return fullSdkVersion;
    }
}
