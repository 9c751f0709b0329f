package com.meituan.qcsr.android.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcsr.android.network.mock.ScanResultHandler;
import com.meituan.qcsr.android.preferences.AppPreferences;

/**
 * Addresses of the API server and of the web pages. The environment is the one picked on the
 * developer screen (preference "api_host_type", 0 to 3); a base URL set in the system property
 * "qcsr.api.url", a mock server registered on the developer screen, or the preference "api_base_url" takes the place of the environment's host, so
 * a run can point the app at a server on this machine. Web pages live under "h5/" of the same host.
 */
public class UrlConfig {

    public static final String PROPERTY_API_URL = "qcsr.api.url";
    public static final String PREF_API_URL = "api_base_url";
    public static final String PREF_HOST_TYPE = "api_host_type";

    private static final String[] API_HOSTS = {
            "http://r.api.dev.example/",
            "http://r.api.test.example/",
            "http://r.api.st.example/",
            "https://api.example/r/api/"
    };

    /** The configuration in use; its getters read the settings each time. */
    public static final UrlConfig current = new UrlConfig();

    protected UrlConfig() {
    }

    /** Base URL of the API, always ending with '/'. */
    public String getApiHost() {
        String url = System.getProperty(PROPERTY_API_URL);
        if (TextUtils.isEmpty(url)) {
            url = ScanResultHandler.getActiveMockUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = AppPreferences.getInstance().getString(PREF_API_URL, null);
        }
        if (TextUtils.isEmpty(url)) {
            int type = AppPreferences.getInstance().getInt(PREF_HOST_TYPE, 0);
            url = API_HOSTS[type >= 0 && type < API_HOSTS.length ? type : 0];
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Base URL of the web pages. */
    public String getH5Host() {
        return getApiHost() + "h5/";
    }

    public String getStandardUrl() {
        return getH5Host() + "standard";
    }

    public String getUserAgreementUrl() {
        return getH5Host() + "agreement/user";
    }

    public String getRecruitDriverUrl() {
        return getH5Host() + "recruit";
    }

    public String getRecommendUrl() {
        return getH5Host() + "recommend";
    }

    public String getMessageCenterUrl() {
        return getH5Host() + "messages";
    }

    public String getEvaluationScoreUrl() {
        return getH5Host() + "score";
    }

    public String getClinchRateUrl() {
        return getH5Host() + "rate";
    }

    public String getActivitiesUrl() {
        return getH5Host() + "activities";
    }

    public String getCustomerServiceUrl() {
        return getH5Host() + "service";
    }

    public String getCancelRulesUrl() {
        return getH5Host() + "rules/cancel";
    }

    public String getCarPageUrl() {
        return getH5Host() + "car";
    }

    /**
     * The page addresses that take arguments, built on the current configuration.
     */
    public static final class MessageFormatter {

        private MessageFormatter() {
        }

        public static String getServiceUrl() {
            return current.getCustomerServiceUrl();
        }

        public static String getStandardUrl() {
            return current.getStandardUrl();
        }

        public static String getAgreementUrl() {
            return current.getUserAgreementUrl();
        }

        public static String getProfileUrl() {
            return current.getH5Host() + "profile";
        }

        public static String getInsuranceUrl() {
            return current.getH5Host() + "insurance";
        }

        public static String getContactUrl() {
            return current.getH5Host() + "contact";
        }

        public static String getBillUrl(String orderId) {
            return Uri.parse(current.getH5Host() + "bill").buildUpon()
                    .appendQueryParameter("orderId", orderId).build().toString();
        }

        /**
         * The page that explains an account that cannot work yet (unregistered, in audit, rejected
         * or banned), told the located city and the three status values.
         */
        public static String buildAccountStatusUrl(int cityId, String cityName, boolean cityOpen,
                int regStatus, int auditStatus, int banStatus) {
            return Uri.parse(current.getH5Host() + "account/status").buildUpon()
                    .appendQueryParameter("cityId", String.valueOf(cityId))
                    .appendQueryParameter("cityName", cityName == null ? "" : cityName)
                    .appendQueryParameter("isCityOpen", String.valueOf(cityOpen))
                    .appendQueryParameter("regStatus", String.valueOf(regStatus))
                    .appendQueryParameter("auditStatus", String.valueOf(auditStatus))
                    .appendQueryParameter("banStatus", String.valueOf(banStatus))
                    .build().toString();
        }
    }
}
