package com.meituan.qcs.r.android.ui.settings;

import android.app.Dialog;

/**
 * Closes the day/night sheet after the click that chose a mode.
 */
final class DismissDialogRunnable implements Runnable {
    private final Dialog dialog;

    private DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    static DismissDialogRunnable create(Dialog dialog) {
        return new DismissDialogRunnable(dialog);
    }

    @Override
    public void run() {
        SettingsActivity.dismissDialog(dialog);
    }
}
