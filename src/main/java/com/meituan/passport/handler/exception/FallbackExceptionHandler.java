package com.meituan.passport.handler.exception;

import android.support.v4.app.Fragment;

import com.meituan.passport.R;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.utils.ToastUtils;

/**
 * Last link: any failure (a network one, most often) is shown as the "network error" tip; the
 * page's callback hears it as an error answer without a code.
 */
public class FallbackExceptionHandler extends ExceptionHandler {
    private final Fragment fragment;
    private final ApiCallback callback;

    public FallbackExceptionHandler(Fragment fragment, ApiCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected boolean handleException(Throwable error) {
        if (callback != null) {
            callback.onError(error instanceof ApiException ? (ApiException) error : new ApiException(error.getMessage(), -1, null), true);
        }
        if (fragment != null && fragment.getActivity() != null) {
            ToastUtils.makeText(fragment.getActivity(), R.string.passport_tips_io_error).show();
        }
        return true;
    }
}
