/*
 * Collects build and runtime version details for a playback record. The constructor takes the SDK
 * version, build time and commit from the record module's BuildConfig constants and a phone
 * description from DeviceUtils. It then asks the Navigator singleton for the engine and TBT
 * versions. toJson writes all six fields under keys equal to their field names.
 */
package com.meituan.sankuai.navisdk.playback.data;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.playback.utils.DeviceUtils;
import com.sankuai.andytools.b;

@Keep
public class VersionInfoPlayBack {
    private static final String TAG = VersionInfoPlayBack.class.getSimpleName();

    public String navSdkVersion;
    public String buildTime;
    public String gitCommit;
    public String naviEngineVersion;
    public String tbtVersion;
    public String deviceInfo;

    public VersionInfoPlayBack() {
        navSdkVersion = com.meituan.sankuai.navisdk.record.BuildConfig.VERSION_NAME;
        buildTime = com.meituan.sankuai.navisdk.record.BuildConfig.BuildTime;
        gitCommit = com.meituan.sankuai.navisdk.record.BuildConfig.GitCommit;
        deviceInfo = DeviceUtils.getPhoneDetail();
        // Only the engine and TBT versions come from the live navigator. If either lookup throws,
        // the exception is only logged, and the remaining navigator fields stay null while the
        // build-time fields keep their values.
        try {
            naviEngineVersion = Navigator.getInstance().getNaviEngineVersion();
            tbtVersion = Navigator.getInstance().getNavigateDebugger().getTbtVersion();
        } catch (Exception e) {
            b.a(TAG, (CharSequence) ("VersionInfoPlayBack() called" + e.toString()));
        }
    }

    /**
     * Gson's addProperty stores a null string as JSON null, so every key is always present. A
     * failed engine lookup shows up as "naviEngineVersion": null rather than a missing key.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("navSdkVersion", navSdkVersion);
        jsonObject.addProperty("buildTime", buildTime);
        jsonObject.addProperty("gitCommit", gitCommit);
        jsonObject.addProperty("deviceInfo", deviceInfo);
        jsonObject.addProperty("naviEngineVersion", naviEngineVersion);
        jsonObject.addProperty("tbtVersion", tbtVersion);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "VersionInfoPlayBack{" +
                ", navSdkVersion='" + navSdkVersion + '\'' +
                ", buildTime='" + buildTime + '\'' +
                ", gitCommit='" + gitCommit + '\'' +
                ", tbtVersion='" + tbtVersion + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                '}';
    }
}
