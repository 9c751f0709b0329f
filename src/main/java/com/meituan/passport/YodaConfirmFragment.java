package com.meituan.passport;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * Tells the user, with the server's message, that the server wants an identity check (a risk
 * verification) before it accepts the request. This attempt then ends quietly.
 */
public class YodaConfirmFragment extends DialogFragment {
    /** Code of the server's answer that asks for a verification first. */
    public static final int CODE_NEED_VERIFY = 121048;
    private static final String TAG = "passport_yoda_confirm";

    public static <T> Observable<T> handleError(Throwable error, Activity activity) {
        if (error instanceof ApiException && ((ApiException) error).code == CODE_NEED_VERIFY
                && activity instanceof FragmentActivity && !activity.isFinishing()) {
            final FragmentActivity host = (FragmentActivity) activity;
            final YodaConfirmFragment dialog = new YodaConfirmFragment();
            Bundle args = new Bundle();
            args.putString("message", error.getMessage());
            dialog.setArguments(args);
            host.runOnUiThread(() -> dialog.show(host.getSupportFragmentManager(), TAG));
            return Observable.empty();
        }
        return Observable.error(error);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() != null ? getArguments().getString("message") : null)
                .setPositiveButton(R.string.passport_i_know, null)
                .create();
    }
}
