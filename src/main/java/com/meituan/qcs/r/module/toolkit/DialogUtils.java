package com.meituan.qcs.r.module.toolkit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Show and dismiss dialogs without crashing on a finishing activity or a lost state.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Shows the dialog unless it is null, already shown, or its owner is finishing. */
    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            // the window went away meanwhile
        }
    }

    public static void show(Dialog dialog, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(dialog);
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // the window went away meanwhile
        }
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, CharSequence message) {
        ProgressDialog dialog = createProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /** Adds the dialog fragment through a transaction that may run after onSaveInstanceState. */
    public static void showAllowingStateLoss(FragmentManager manager, DialogFragment fragment, String tag) {
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }
}
