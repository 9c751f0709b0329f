package com.meituan.passport.dialogs;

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
 * Tells the user that the account of a mobile number is locked. handleUserLock is an error handler
 * of login requests: a lock answer of the server shows this dialog and ends the request quietly;
 * every other error is passed on.
 */
public class UserLockDialogFragment extends DialogFragment {

    /** Code of the server's answer for a locked account. */
    public static final int CODE_USER_LOCKED = 101155;

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MOBILE = "mobile";
    private static final String TAG = "user_lock";

    public static UserLockDialogFragment newInstance(String message, String mobile) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_MOBILE, mobile);
        UserLockDialogFragment fragment = new UserLockDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static <T> Observable<T> handleUserLock(Throwable error, String mobile, Activity activity) {
        if (error instanceof ApiException && ((ApiException) error).code == CODE_USER_LOCKED
                && activity instanceof FragmentActivity && !activity.isFinishing()) {
            final FragmentActivity host = (FragmentActivity) activity;
            final UserLockDialogFragment dialog = newInstance(error.getMessage(), mobile);
            host.runOnUiThread(() -> dialog.show(host.getSupportFragmentManager(), TAG));
            return Observable.empty();
        }
        return Observable.error(error);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * The user left an unlock (or reset) page without finishing it; the message is the one the
     * page was opened with.
     */
    public static class UserUnlockAbortedException extends Exception {
        public UserUnlockAbortedException(String message) {
            super(message);
        }
    }
}
