package com.meituan.qcs.r.module.meishi.view.dialog;

/**
 * Keeps one dialog of a page on screen: showing a dialog closes the one shown before it.
 */
public class MSDialogManager {

    private MSDialog current;

    public void show(MSDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (current != null && current != dialog && current.isShowing()) {
            current.dismiss();
        }
        current = dialog;
        MSDialog.showDialog(dialog);
    }
}
