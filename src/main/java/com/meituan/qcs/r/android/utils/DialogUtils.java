package com.meituan.qcs.r.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.error.ApiErrorButton;

/**
 * Builds the app's common dialogs: progress, plain messages and the server's "common window"
 * (title, content and up to two buttons whose url is opened on click).
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /** A non-cancellable spinner with the default loading text. */
    public static ProgressDialog createProgressDialog(Context context) {
        return createLoadingDialog(context, context.getString(R.string.core_loading));
    }

    /** A non-cancellable spinner with the given text. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    public static ProgressDialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /** A message with one confirm button that just closes it. */
    public static AlertDialog createMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.core_dialog_ok, null)
                .create();
    }

    /**
     * The server's common window. A button with a url opens it through {@link UrlNavigator};
     * either way the dialog closes. Returns null for a null window.
     */
    public static AlertDialog.Builder createBuilder(final Context context, ApiCommonWindow window) {
        if (window == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(window.title)) {
            builder.setTitle(window.title);
        }
        builder.setMessage(window.content);
        final ApiErrorButton confirm = window.confirmButton;
        if (confirm != null) {
            builder.setPositiveButton(confirm.message, (dialog, which) -> {
                if (!TextUtils.isEmpty(confirm.url)) {
                    UrlNavigator.open(context, confirm.url);
                }
            });
        } else {
            builder.setPositiveButton(R.string.core_dialog_ok, null);
        }
        final ApiErrorButton cancel = window.cancelButton;
        if (cancel != null) {
            builder.setNegativeButton(cancel.message, (dialog, which) -> {
                if (!TextUtils.isEmpty(cancel.url)) {
                    UrlNavigator.open(context, cancel.url);
                }
            });
        }
        return builder;
    }

    public static AlertDialog.Builder createCommonWindowDialog(Context context, ApiCommonWindow window) {
        return createBuilder(context, window);
    }

    /**
     * Shows a dialog fragment even after the activity saved its state, where show() would throw.
     */
    public static void showAllowingStateLoss(FragmentManager manager, DialogFragment fragment, String tag) {
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
