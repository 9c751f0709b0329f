package com.meituan.qcsr.android.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.util.DialogHelper;

/**
 * A ResponseCallback for a user action: while the request runs it shows a progress dialog with
 * getLoadingMessage() (none when that is null), and an invalid token sends the user back to login
 * and marks the error handled before the callback sees it.
 */
public abstract class ActionSubscriber<T> extends ResponseCallback<T> {

    private final Context context;
    private final String loadingMessage;
    private ProgressDialog progressDialog;

    public ActionSubscriber(Context context) {
        this(context, null);
    }

    /**
     * @param loadingMessage the text of the progress dialog shown while the request runs
     */
    public ActionSubscriber(Context context, String loadingMessage) {
        this.context = context;
        this.loadingMessage = loadingMessage;
    }

    /**
     * The text of the progress dialog; null shows no dialog.
     */
    protected String getLoadingMessage() {
        return loadingMessage;
    }

    @Override
    public void onStart() {
        super.onStart();
        String message = getLoadingMessage();
        if (message != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = DialogHelper.createProgressDialog((Activity) context);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        hideLoading();
        super.onNext(t);
    }

    @Override
    void beforeError(ApiError error) {
        hideLoading();
        if (error.code == ApiError.CODE_TOKEN_INVALID && error.isServerError() && context != null) {
            error.setHandled(true);
            UserSession.getInstance().clearLogin();
            Toast.makeText(context, R.string.login_token_invalid, Toast.LENGTH_SHORT).show();
            DynamicLoginActivity.start(context);
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
        super.onCompleted();
    }

    private void hideLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
