/*
 * Builds the addresses of the web screens opened from the home page. Most getters append a fixed
 * path to getBaseUrl(). That method takes the base URL from HomePageConfigManager when a config is
 * loaded and falls back to BASE_URL when it is not, so one config change moves all those pages
 * together. Every method except getSettingUrl first asks PatchProxy whether a patch replaces it,
 * and if so returns the patched result instead of running the body.
 */
package com.meituan.qcs.r.android.general;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.homepage.HomePageConfigManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 首页 url 规则
 */
public class HomePageUrlImpl implements IHomePageUrl {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fallback base used only while HomePageConfigManager has no config loaded.
     */
    private static final String BASE_URL = "https://dache.company.example/r/fe";

    private static final String QUERY_MARK = "?";

    /**
     * Query pair that getPassengerEvaluateUrl appends after its '?'.
     */
    private static final String FUTURE_PARAM = "future=1";

    /**
     * Shared prefix for the driver info, passenger evaluation, achievements, status page, car
     * info, bank card and driver status addresses.
     */
    public String getBaseUrl() {

        // When PatchProxy reports a patch for this method through quickRedirect, accessDispatch
        // runs that patch and its value is returned, so the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f7ed0c03d9ac359cd4fa6ee72e083e62",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "f7ed0c03d9ac359cd4fa6ee72e083e62");
        }
        // The config decides the source: when getConfig() returns null the constant is used,
        // otherwise the base URL comes from the URL config.
        final String result = HomePageConfigManager.getInstance().getConfig() != null
                ? HomePageConfigManager.getInstance().getUrlConfig().getBaseUrl() : BASE_URL;
        return result;
    }

    @Override
    public String getDriverInfoUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e666fd7f0d51fcb15abb5ddbf9992392",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "e666fd7f0d51fcb15abb5ddbf9992392");
        }
        // With no config loaded this yields BASE_URL + "/driverInfo".
        return getBaseUrl() + "/driverInfo";
    }

    @Override
    public String getPassengerEvaluateUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "87f15f922f74a312185327015570bb01",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "87f15f922f74a312185327015570bb01");
        }
        // This is the only address built here that carries FUTURE_PARAM, giving a result that ends
        // in "/passengerEvaluate?future=1".
        return getBaseUrl() + "/passengerEvaluate?" + FUTURE_PARAM;
    }

    @Override
    public String getAchievementsUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3f366654adbc508e1211302766615492",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "3f366654adbc508e1211302766615492");
        }
        return getBaseUrl() + "/achievements";
    }

    @Override
    public String getConfigUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5fe1287c092f63489c37f0cec1651e35",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "5fe1287c092f63489c37f0cec1651e35");
        }
        // This reads the URL config directly rather than going through getBaseUrl, so it does not
        // use the BASE_URL fallback.
        final IHomePageConfig.UrlConfig urlConfig = HomePageConfigManager.getInstance().getUrlConfig();
        // A missing URL config gives an empty string rather than null, so callers must treat "" as
        // "no config address".
        String result = urlConfig != null ? urlConfig.getConfigUrl() : "";
        return result;
    }

    @Override
    @NonNull
    public String getStatusPageUrl(final String fromPage, final String reason,
                    final boolean fromButton, final int startStatus,
                    final int role, final int distributeMode) {

        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object[] argument list
        // handed to the patch.
        if (PatchProxy.isSupport(new Object[]{fromPage, reason, new Byte(fromButton ? (byte) 1 : (byte) 0),
                        startStatus, role, distributeMode},
                this, quickRedirect, false, "f37cc92382887739d9d3f4ca3b969fc1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fromPage, reason,
                    new Byte(fromButton ? (byte) 1 : (byte) 0), startStatus, role,
                    distributeMode}, this, quickRedirect, false, "f37cc92382887739d9d3f4ca3b969fc1");
        }
        final StringBuffer distributeModeUrl = new StringBuffer(getBaseUrl());
        // The startStatus value picks the page: 1 gives base + "/registered?sr=E01", and any other
        // value, such as 0 or 2, gives base + "/driverStatus?sr=E01".
        if (startStatus == 1) {
            distributeModeUrl.append("/registered?sr=E01");
        } else {
            distributeModeUrl.append("/driverStatus?sr=E01");
        }
        return distributeModeUrl.toString();
    }

    @Override
    public String getCarInfoUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6aadb15e8cf28a97877fbea1f883bbc2",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "6aadb15e8cf28a97877fbea1f883bbc2");
        }
        return getBaseUrl() + "/carInfo";
    }

    @Override
    public String getBindBankCardUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "57865e25e447dd2c6ff1a9fcd32c40d7",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "57865e25e447dd2c6ff1a9fcd32c40d7");
        }
        return getBaseUrl() + "/bindBankCard";
    }

    @Override
    public String getDriverStatusUrl() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "195e6f463b50cdc775bcc4831ccf0b59",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "195e6f463b50cdc775bcc4831ccf0b59");
        }
        // This is the same path the status page uses for any startStatus other than 1, but without
        // the sr query.
        return getBaseUrl() + "/driverStatus";
    }

    @Override
    public List<String> getMessageTypes() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6212d2a14e56fd10fa12e9e835fa2443",
                4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "6212d2a14e56fd10fa12e9e835fa2443");
        }
        // Arrays.asList returns a fixed-size list backed by a new array on each call, so callers
        // that try add or remove get UnsupportedOperationException. It holds 15 message type
        // names.
        final List<String> list = Arrays.asList("FinishPay", "Activity", "MessageCenter", "DriverSafety",
                "Performance", "OrderCancelLiabAppealResult", "LocationQuality", "CustomerServiceNotify", "Dispatch",
                "ChangeDistype", "Invite", "WakeUp", "Remind", "DriverJudgment", "ReservationOrderRemind");
        return list;
    }

    @Override
    public String getSettingUrl() {
        // A deep link in the app's own scheme rather than a page under the base URL, and it is not
        // routed through PatchProxy.
        return "companyqcsr://qcs.company.example/setting";
    }
}
