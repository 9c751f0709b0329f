package com.meituan.qcs.r.module.splash.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import java.util.List;

/**
 * The driver's consent to the user agreement and privacy policy. Until consent is recorded the app
 * starts only what needs no personal data; the first launch asks for it with the agreement dialog.
 */
public final class PrivacyUtils {

    static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /** The answer of the agreement dialog. */
    public interface Callback {
        void onAgree();

        void onRefuse();
    }

    private PrivacyUtils() {
    }

    /** Whether the driver has agreed (kept across restarts). */
    public static boolean isAgreed() {
        return PreferenceStore.getInstance().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        PreferenceStore.getInstance().putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    /**
     * Shows the agreement dialog, with a link to each of agreementUrls, which cannot be dismissed
     * without an answer. Agreeing records consent before the callback is told; refusing records
     * nothing.
     */
    public static AlertDialog showAgreementDialog(Activity activity, List<String> agreementUrls, final Callback callback) {
        // The message ends with a link to each agreement the app provides.
        SpannableString message = new SpannableString(activity.getString(R.string.privacy_dialog_message)
                + "\n\n" + TextUtils.join("\n", agreementUrls));
        Linkify.addLinks(message, Linkify.WEB_URLS);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (DialogInterface d, int which) -> {
                    setAgreed(true);
                    if (callback != null) {
                        callback.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, (DialogInterface d, int which) -> {
                    if (callback != null) {
                        callback.onRefuse();
                    }
                })
                .create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }
}
