package com.sankuai.xm.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and dismisses dialogs only while their activity is alive.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    private static boolean alive(Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || !((Activity) c).isFinishing();
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && alive(dialog)) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && alive(dialog)) {
            dialog.dismiss();
        }
    }
}
