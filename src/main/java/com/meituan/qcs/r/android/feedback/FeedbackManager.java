package com.meituan.qcs.r.android.feedback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * 意见反馈入口：打开反馈页面（设置 → 意见反馈），可带上订单号和预填内容。
 */
public final class FeedbackManager {

    public static ChangeQuickRedirect patchRedirect;

    static final String FEEDBACK_ACTIVITY = "com.meituan.qcs.r.android.ui.settings.feedback.FeedBackActivity";

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    @Nullable
    private WeakReference<Activity> host;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /** 反馈页从哪个页面打开。 */
    public void attach(Activity activity) {
        host = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * @param orderId     相关订单，可为空
     * @param content     预填内容，可为空
     * @param newTask     是否在新任务栈中打开
     */
    public void showFeedback(String orderId, String content, boolean newTask) {
        Activity activity = host == null ? null : host.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, FEEDBACK_ACTIVITY);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_content", content);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // 反馈页不可用
        }
    }
}
