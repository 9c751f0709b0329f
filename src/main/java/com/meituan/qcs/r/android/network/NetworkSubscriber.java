package com.meituan.qcs.r.android.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.meituan.qcs.r.android.utils.DialogUtils;

/**
 * An {@link ApiSubscriber} of untyped results. Made for a screen, it shows a loading dialog with
 * {@link #getLoadingMessage()} while the call runs; {@link #onDismiss} follows when that dialog
 * closes after the result.
 */
public class NetworkSubscriber extends ApiSubscriber<Object> implements DialogInterface.OnDismissListener {

    private final Activity activity;

    private ProgressDialog loadingDialog;

    public NetworkSubscriber() {
        this(null);
    }

    public NetworkSubscriber(Activity activity) {
        this.activity = activity;
    }

    /** Text of the loading dialog; null (the default) shows none. */
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public void onStart() {
        String message = getLoadingMessage();
        if (message != null && activity != null && !activity.isFinishing()) {
            loadingDialog = DialogUtils.createLoadingDialog(activity, message);
            loadingDialog.setOnDismissListener(this);
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissLoading();
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    /** Called when the loading dialog has closed. */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            ProgressDialog dialog = loadingDialog;
            loadingDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
