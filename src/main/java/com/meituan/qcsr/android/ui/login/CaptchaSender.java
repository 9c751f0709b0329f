package com.meituan.qcsr.android.ui.login;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.meituan.qcsr.android.R;

/**
 * Asks for the picture captcha the server wants before it sends an SMS code: a dialog with the
 * server's prompt and an input; the text entered is handed to the listener to request again.
 */
public class CaptchaSender {

    /** Receives the captcha text the user entered. */
    public interface CaptchaListener {
        void onCaptcha(String captcha);
    }

    private final Activity activity;
    private AlertDialog dialog;

    public CaptchaSender(Activity activity) {
        this.activity = activity;
    }

    public void showCaptchaDialog(String message, final CaptchaListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(R.string.login_pic_captcha_hint);
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    String captcha = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(captcha)) {
                        listener.onCaptcha(captcha);
                    }
                })
                .create();
        dialog.show();
    }
}
