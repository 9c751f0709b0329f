package com.meituan.qcsr.android.network.mock;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.preferences.AppPreferences;

/**
 * Registers a mock server from a scanned code on the developer screen: an http(s) address becomes
 * the mock API address and the mock switch is turned on; the API client then uses it.
 */
public class ScanResultHandler {

    public static final String DEBUG_PREFS = "com.meituan.qcs.r.android.debug";
    public static final String KEY_ENABLE_MOCK = "enable_mock";
    public static final String KEY_MOCK_URL = "mock_url";

    private static final ScanResultHandler INSTANCE = new ScanResultHandler();

    private ScanResultHandler() {
    }

    public static ScanResultHandler getInstance() {
        return INSTANCE;
    }

    /** @return whether the text was an address that could be registered */
    public boolean handle(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        Uri uri = Uri.parse(result.trim());
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        AppPreferences prefs = AppPreferences.getInstance(DEBUG_PREFS);
        prefs.putString(KEY_MOCK_URL, result.trim());
        prefs.putBoolean(KEY_ENABLE_MOCK, true);
        ApiClient.getInstance().reset();
        return true;
    }

    /** The registered mock address while the mock switch is on, else null. */
    public static String getActiveMockUrl() {
        AppPreferences prefs = AppPreferences.getInstance(DEBUG_PREFS);
        return prefs.getBoolean(KEY_ENABLE_MOCK, false) ? prefs.getString(KEY_MOCK_URL, null) : null;
    }
}
