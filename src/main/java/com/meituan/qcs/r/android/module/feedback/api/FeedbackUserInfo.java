package com.meituan.qcs.r.android.module.feedback.api;

/**
 * The user values sent with a feedback.
 */
public interface FeedbackUserInfo {
    long getUserId();

    String getUuid();

    long getCityId();

    int getAppId();
}
