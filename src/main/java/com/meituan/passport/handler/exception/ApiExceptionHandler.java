package com.meituan.passport.handler.exception;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.utils.ToastUtils;

/**
 * Takes the server's error answers: the page's callback hears it first, then the server's message
 * is shown in the page.
 */
public class ApiExceptionHandler extends ExceptionHandler {
    private final Fragment fragment;
    private final ApiCallback callback;

    public ApiExceptionHandler(Fragment fragment, ApiCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected boolean handleException(Throwable error) {
        if (!(error instanceof ApiException)) {
            return false;
        }
        if (callback != null) {
            callback.onError((ApiException) error, false);
        }
        if (fragment != null && fragment.getActivity() != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeText(fragment.getActivity(), error.getMessage()).show();
        }
        return true;
    }
}
