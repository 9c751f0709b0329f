package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.net.Uri;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Server environments and the web pages of the driver app. The environment is a setting: the
 * "env" entry of the "qcs_env" preferences (DEV, TEST, STAGE or RELEASE), RELEASE when unset. Web
 * pages live under the H5 host of that environment.
 */
public class Constants {

    public static final String ENV_PREFS = "qcs_env";
    public static final String ENV_KEY = "env";

    protected Constants() {
    }

    public enum Environment {
        DEV("https://h5-dev.qcs.example/app/driver"),
        TEST("https://h5-test.qcs.example/app/driver"),
        STAGE("https://h5-stage.qcs.example/app/driver"),
        RELEASE("https://h5.qcs.example/app/driver");

        private final String h5BaseUrl;

        Environment(String h5BaseUrl) {
            this.h5BaseUrl = h5BaseUrl;
        }

        public String getH5BaseUrl() {
            return h5BaseUrl;
        }

        /** The environment the setting names; RELEASE when unset or unknown. */
        public static Environment current() {
            Context context = AppContextProvider.getContext();
            if (context == null) {
                return RELEASE;
            }
            String name = context.getSharedPreferences(ENV_PREFS, Context.MODE_PRIVATE).getString(ENV_KEY, null);
            if (name != null) {
                for (Environment environment : values()) {
                    if (environment.name().equalsIgnoreCase(name)) {
                        return environment;
                    }
                }
            }
            return RELEASE;
        }

        /** Stores the environment setting; the next current() reads it. */
        public static void set(Context context, Environment environment) {
            context.getSharedPreferences(ENV_PREFS, Context.MODE_PRIVATE).edit()
                    .putString(ENV_KEY, environment.name()).apply();
        }

        public boolean isTest() {
            return this == DEV || this == TEST;
        }
    }

    /** The web pages the driver app opens, each under the current environment's H5 host. */
    public static class ServerUrls {
        public static ChangeQuickRedirect patchRedirect;
        public static ChangeQuickRedirect changeQuickRedirect;

        protected ServerUrls() {
        }

        public static String getBaseUrl() {
            return Environment.current().getH5BaseUrl();
        }

        public static String getH5BaseUrl() {
            return getBaseUrl();
        }

        public static String getUserInfoUrl() {
            return getBaseUrl() + "/userInfo";
        }

        public static String getProfileUrl() {
            return getBaseUrl() + "/profile";
        }

        public static String getContactUrl() {
            return getBaseUrl() + "/contact";
        }

        public static String getCancelRulesUrl() {
            return getBaseUrl() + "/cancelRules";
        }

        public static String getProblemReportUrl(String orderId) {
            return Uri.parse(getBaseUrl() + "/problemReport").buildUpon()
                    .appendQueryParameter("orderId", orderId == null ? "" : orderId).build().toString();
        }

        public static String getPricingRuleUrl(String orderId) {
            return Uri.parse(getBaseUrl() + "/pricingRule").buildUpon()
                    .appendQueryParameter("orderId", orderId == null ? "" : orderId).build().toString();
        }

        /**
         * The account status page for a driver who may not take orders, told the located city and
         * the three account status codes.
         */
        public static String getAccountStatusUrl(int cityId, String cityName, boolean isCityOpen,
                                                 int regStatus, int auditStatus, int banStatus) {
            return Uri.parse(getBaseUrl() + "/accountStatus").buildUpon()
                    .appendQueryParameter("cityId", String.valueOf(cityId))
                    .appendQueryParameter("cityName", cityName == null ? "" : cityName)
                    .appendQueryParameter("isCityOpen", String.valueOf(isCityOpen))
                    .appendQueryParameter("regStatus", String.valueOf(regStatus))
                    .appendQueryParameter("auditStatus", String.valueOf(auditStatus))
                    .appendQueryParameter("banStatus", String.valueOf(banStatus))
                    .build().toString();
        }
    }

    /** Pages around bills, the car and the agreements (older names of the same pages). */
    public static class BillUrlBuilder {
        public static ChangeQuickRedirect changeRedirect;

        protected BillUrlBuilder() {
        }

        public static String getBaseUrl() {
            return ServerUrls.getBaseUrl();
        }

        /** The fee rules page of an order. */
        public static String build(String orderId) {
            return ServerUrls.getPricingRuleUrl(orderId);
        }

        /** The cancel rules page. */
        public static String build() {
            return ServerUrls.getCancelRulesUrl();
        }

        public static String getCarUrl() {
            return getBaseUrl() + "/carInfo";
        }

        public static String userAgreementUrl() {
            return getBaseUrl() + "/userAgreement";
        }

        public static String standardUrl() {
            return getBaseUrl() + "/serviceStandard";
        }

        public static String buildDriverStatusPageUrl(int cityId, String cityName, boolean isCityOpen,
                                                      int regStatus, int auditStatus, int banStatus) {
            return ServerUrls.getAccountStatusUrl(cityId, cityName, isCityOpen, regStatus, auditStatus, banStatus);
        }
    }

    public static class ServerConfig {
        protected ServerConfig() {
        }

        public static String getPricingRuleUrl(String orderId) {
            return ServerUrls.getPricingRuleUrl(orderId);
        }
    }

    public static class CancelRulesUrl {
        protected CancelRulesUrl() {
        }

        public static String get() {
            return ServerUrls.getCancelRulesUrl();
        }
    }
}
