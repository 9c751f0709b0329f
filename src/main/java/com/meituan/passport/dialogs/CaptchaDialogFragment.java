package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.meituan.passport.R;
import com.meituan.passport.exception.ApiException;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Asks for the picture code when the server refuses a request until one is typed (codes 101039,
 * code needed, and 101040, wrong code). The request is then made again with the typed code;
 * cancelling ends the attempt quietly.
 */
public class CaptchaDialogFragment extends DialogFragment {
    public static final int CODE_CAPTCHA_NEEDED = 101039;
    public static final int CODE_CAPTCHA_WRONG = 101040;
    private static final String TAG = "passport_captcha";

    private PublishSubject<String> input;

    public static <T> Observable<T> handleError(Throwable error, Activity activity, Func1<String, Observable<T>> retry) {
        if (error instanceof ApiException && activity instanceof FragmentActivity && !activity.isFinishing()
                && (((ApiException) error).code == CODE_CAPTCHA_NEEDED || ((ApiException) error).code == CODE_CAPTCHA_WRONG)) {
            final FragmentActivity host = (FragmentActivity) activity;
            final CaptchaDialogFragment dialog = new CaptchaDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", error.getMessage());
            dialog.setArguments(args);
            dialog.input = PublishSubject.create();
            Observable<String> typed = dialog.input.take(1);
            host.runOnUiThread(() -> dialog.show(host.getSupportFragmentManager(), TAG));
            return typed.flatMap(retry::call);
        }
        return Observable.error(error);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText code = new EditText(getActivity());
        code.setHint(R.string.passport_captcha_hint);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() != null ? getArguments().getString("message") : null)
                .setView(code)
                .setNegativeButton(R.string.passport_cancel, (d, which) -> finish(null))
                .setPositiveButton(android.R.string.ok, (d, which) -> finish(code.getText().toString()))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        finish(null);
    }

    private void finish(String code) {
        if (input == null) {
            return;
        }
        if (code != null) {
            input.onNext(code);
        }
        input.onCompleted();
    }
}
