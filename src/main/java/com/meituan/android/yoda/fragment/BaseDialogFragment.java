package com.meituan.android.yoda.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.VerifyCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the verifications shown as a dialog over the verification screen (captchas): holds the
 * request code, tells the screen's {@link VerifyCallback} the outcome, and closes.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected String requestCode;
    /** The request code of the verification that led to this one, if any. */
    protected String sourceRequestCode;
    protected String action;
    public VerifyCallback verifyCallback;
    public Callback<Integer> callback;
    /** Everyone told of a passed verification: the screen's callback. */
    protected final List<WeakReference<VerifyCallback>> callbackRefs = new CopyOnWriteArrayList<>();

    /** The confirm type of this verification. */
    public abstract int getRequestCode();

    /** The page id (cid) for statistics. */
    public abstract String getPageCode();

    /** Stops animations and drops the views' listeners. */
    public abstract void release();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestCode = getArguments().getString("request_code");
            sourceRequestCode = getArguments().getString("source_request_code");
            action = getArguments().getString("action");
        }
        if (verifyCallback != null) {
            callbackRefs.add(new WeakReference<>(verifyCallback));
        }
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    /** True when the screen is gone or going, so nothing more may be shown on it. */
    protected boolean isHostInvalid() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || !isAdded();
    }

    /** Closes the dialog; its dismiss listener, if set, passes the outcome on. */
    protected void dismissDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** The user closed the verification. */
    protected void closeVerify() {
        onCancel(requestCode);
    }

    /** The server wants a further verification: passed on to the screen. */
    public void onNextAction(String code, int nextAction, Bundle param) {
        dismissDialog();
        if (verifyCallback != null) {
            verifyCallback.onNextAction(code, nextAction, param);
        }
    }

    public void onAlternateAction(String code, int nextAction, Bundle param) {
        dismissDialog();
        if (verifyCallback != null) {
            verifyCallback.onAlternateAction(code, nextAction, param);
        }
    }

    public void onCancel(String code) {
        dismissDialog();
        if (verifyCallback != null) {
            verifyCallback.onCancel(code);
        }
    }

    /** The statistics values of an event of this verification. */
    protected Map<String, Object> createStatParams(String bid) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("cid", getPageCode());
        params.put("requestCode", requestCode);
        params.put("confirmType", getRequestCode());
        return params;
    }
}
