package com.meituan.qcs.r.android.module.feedback.screenshot;

import android.content.Context;
import android.net.Uri;

import com.meituan.qcs.r.android.module.feedback.api.FeedbackUserInfo;
import com.meituan.qcs.r.android.module.feedback.callback.ScreenshotCallback;

/**
 * Screenshot feedback: when the driver takes a screenshot, the feedback page is offered with the
 * user's values.
 */
public final class ScreenshotManager {

    private static final ScreenshotManager INSTANCE = new ScreenshotManager();

    private volatile Context context;
    private volatile ScreenshotCallback callback;
    private volatile FeedbackUserInfo userInfo;

    public static ScreenshotManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ScreenshotCallback callback, FeedbackUserInfo userInfo) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callback = callback;
        this.userInfo = userInfo;
    }

    /** The feedback page for a screenshot, with the user's values; null before init. */
    public String getFeedbackUrl() {
        ScreenshotCallback current = callback;
        FeedbackUserInfo user = userInfo;
        if (current == null || current.getFeedbackUrl() == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(current.getFeedbackUrl()).buildUpon();
        if (user != null) {
            builder.appendQueryParameter("userId", String.valueOf(user.getUserId()))
                    .appendQueryParameter("uuid", user.getUuid())
                    .appendQueryParameter("cityId", String.valueOf(user.getCityId()))
                    .appendQueryParameter("appId", String.valueOf(user.getAppId()));
        }
        return builder.build().toString();
    }
}
