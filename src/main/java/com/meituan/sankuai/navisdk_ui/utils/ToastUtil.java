package com.meituan.sankuai.navisdk_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import com.meituan.sankuai.navisdk.init.NaviInit;

/**
 * Short messages of the navigation SDK's tools: toasts on the SDK's context, snackbars on a page.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(String msg) {
        Context context = NaviInit.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows msg at the bottom of the activity (a toast when there is none).
     *
     * @param longDuration whether it stays up long
     */
    public static void snackbar(Activity activity, String msg, boolean longDuration) {
        View root = activity == null ? null : activity.findViewById(android.R.id.content);
        if (root == null) {
            toast(msg);
            return;
        }
        Snackbar.make(root, msg, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }
}
