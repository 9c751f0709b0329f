package com.meituan.qcs.r.android.module.feedback.callback;

/**
 * What the screenshot feedback asks of the app: the feedback page.
 */
public interface ScreenshotCallback {
    String getFeedbackUrl();

    boolean isDebug();
}
