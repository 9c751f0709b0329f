package com.meituan.qcsr.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.meituan.qcsr.android.R;

import java.util.LinkedList;

/**
 * Builds the app's simple dialogs and, as an instance, shows dialogs one after another: a dialog
 * passed to showDialog while another is showing waits until that one is dismissed.
 */
public class DialogHelper {

    public interface DialogListener {
        void onDismiss(Dialog dialog);
    }

    private final LinkedList<Dialog> queue = new LinkedList<>();
    private final LinkedList<DialogListener> listeners = new LinkedList<>();
    private Dialog showing;

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog createMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.i_know, null)
                .create();
    }

    public void showDialog(Dialog dialog, DialogListener listener) {
        queue.add(dialog);
        listeners.add(listener);
        if (showing == null) {
            showNext();
        }
    }

    /** Whether a dialog passed to showDialog is showing (one waits only while another shows). */
    public boolean isShowing() {
        return showing != null;
    }

    private void showNext() {
        if (queue.isEmpty()) {
            showing = null;
            return;
        }
        final Dialog dialog = queue.removeFirst();
        final DialogListener listener = listeners.removeFirst();
        showing = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                showNext();
            }
        });
        dialog.show();
    }
}
