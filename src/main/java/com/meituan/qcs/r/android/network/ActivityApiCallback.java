package com.meituan.qcs.r.android.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.meituan.qcs.r.android.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * An {@link ApiSubscriber} tied to a screen: once the activity is finishing or destroyed, results
 * are dropped.
 */
public class ActivityApiCallback<T> extends ApiSubscriber<T> {

    private final WeakReference<Activity> activityRef;

    public ActivityApiCallback(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    private ProgressDialog loadingDialog;

    /**
     * Text of the loading dialog shown while the call runs; null (the default) shows none.
     */
    public String getLoadingText() {
        return getLoadingMessage();
    }

    /**
     * The loading text under the name some screens override; null shows no dialog.
     */
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public void onStart() {
        String text = getLoadingText();
        Activity activity = activityRef.get();
        if (text != null && activity != null && !activity.isFinishing()) {
            loadingDialog = DialogUtils.createLoadingDialog(activity, text);
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onNext(T t) {
        dismissLoading();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onCompleted() {
        dismissLoading();
        super.onCompleted();
    }

    @Override
    protected boolean isDelivering() {
        Activity activity = activityRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
