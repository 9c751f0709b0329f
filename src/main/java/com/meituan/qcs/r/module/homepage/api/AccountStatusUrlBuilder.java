package com.meituan.qcs.r.module.homepage.api;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.homepage.HomePageConfigManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl;

/**
 * Builds the address of the account-status page shown to a driver who may not work: the app's
 * driver-status page (or the config's base address) with the city and the three account flags.
 */
public final class AccountStatusUrlBuilder {

    static final String DEFAULT_PATH = "/driver/status";

    private AccountStatusUrlBuilder() {
    }

    public static String build(String cityId, String cityName, boolean isLocationValid, int regStatus,
                               int auditStatus, int banStatus) {
        Uri.Builder builder = Uri.parse(baseUrl()).buildUpon();
        if (!TextUtils.isEmpty(cityId)) {
            builder.appendQueryParameter("cityId", cityId);
        }
        if (!TextUtils.isEmpty(cityName)) {
            builder.appendQueryParameter("cityName", cityName);
        }
        builder.appendQueryParameter("locationValid", isLocationValid ? "1" : "0");
        builder.appendQueryParameter("regStatus", String.valueOf(regStatus));
        builder.appendQueryParameter("auditStatus", String.valueOf(auditStatus));
        builder.appendQueryParameter("banStatus", String.valueOf(banStatus));
        return builder.build().toString();
    }

    private static String baseUrl() {
        IHomePageUrl homePageUrl = ServiceManager.getService(IHomePageUrl.class);
        if (homePageUrl != null && !TextUtils.isEmpty(homePageUrl.getDriverStatusUrl())) {
            return homePageUrl.getDriverStatusUrl();
        }
        IHomePageConfig.UrlConfig urlConfig = HomePageConfigManager.getInstance().getUrlConfig();
        String base = urlConfig == null ? null : urlConfig.getBaseUrl();
        return (base == null ? "" : base) + DEFAULT_PATH;
    }
}
