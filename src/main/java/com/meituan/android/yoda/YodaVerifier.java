package com.meituan.android.yoda;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts a verification for a request code the server gave: opens {@link YodaConfirmActivity},
 * which shows the verification the server asks for, and tells the listener how it ended.
 */
public final class YodaVerifier {

    static final String EXTRA_REQUEST_CODE = "request_code";
    static final String EXTRA_PAGE_TITLE = "page_title";
    static final String EXTRA_THEME = "theme";

    private static final Map<String, YodaResponseListener> LISTENERS = new ConcurrentHashMap<>();

    private final Activity activity;
    private final YodaResponseListener listener;
    /** Title of the verification screen; the default title when null. */
    public String pageTitle;
    /** Theme of the verification screen; the screen's own theme when 0. */
    public int theme;

    private YodaVerifier(Activity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaVerifier create(Activity activity, YodaResponseListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new YodaVerifier(activity, listener);
    }

    public void startVerify(String requestCode) {
        if (listener != null) {
            LISTENERS.put(requestCode, listener);
        }
        Intent intent = new Intent(activity, YodaConfirmActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        intent.putExtra(EXTRA_THEME, theme);
        activity.startActivity(intent);
    }

    /** The listener of the verification, removed: each verification ends once. */
    static YodaResponseListener takeListener(String requestCode) {
        return requestCode == null ? null : LISTENERS.remove(requestCode);
    }
}
