package com.meituan.qcs.r.module.meishi.view.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;

import com.meituan.qcs.r.module.meishi.R;

/**
 * Builds the camera module's dialogs.
 */
public final class MSDialogFactory {

    /** The camera Wi-Fi was lost. */
    public static final int TYPE_WIFI_LOST = 1;

    /** The app may not read the Wi-Fi state; fixed in the app's own settings page. */
    public static final int TYPE_NO_PERMISSION = 7;

    private MSDialogFactory() {
    }

    /**
     * A link problem of the camera of carPlate. Types {@link #TYPE_WIFI_LOST} and
     * {@link #TYPE_NO_PERMISSION} offer the settings and disconnect; any other type is a device
     * error code and offers to forget the camera or disconnect. Every button closes the dialog
     * first.
     *
     * @param pageName the page that shows the dialog
     */
    public static MSDialog create(Activity activity, String pageName, String carPlate, int type,
                                  View.OnClickListener primary, View.OnClickListener secondary,
                                  View.OnClickListener settings) {
        MSDialog dialog = new MSDialog(activity);
        switch (type) {
            case TYPE_WIFI_LOST:
                dialog.setMessage(activity.getString(R.string.ms_dialog_wifi_lost, carPlate));
                dialog.addButton(R.string.ms_disconnect, primary, true);
                dialog.addButton(R.string.ms_go_settings, settings, true);
                break;
            case TYPE_NO_PERMISSION:
                dialog.setMessage(activity.getString(R.string.ms_dialog_no_permission, carPlate));
                dialog.addButton(R.string.ms_disconnect, primary, true);
                dialog.addButton(R.string.ms_go_settings, settings, true);
                break;
            default:
                dialog.setMessage(activity.getString(R.string.ms_dialog_device_error, carPlate, type));
                dialog.addButton(R.string.ms_forget_wifi, secondary, true);
                dialog.addButton(R.string.ms_disconnect, primary, true);
                break;
        }
        return dialog;
    }

    /**
     * The check did not pass, with its reasons. The buttons do not close the dialog: onDismiss
     * and onExit do.
     */
    public static MSDialog createNoPassDialog(Activity activity, String pageName, int titleId, SpannableString errMsg,
                                              View.OnClickListener onDismiss, View.OnClickListener onExit) {
        MSDialog dialog = new MSDialog(activity);
        dialog.setTitleText(activity.getString(titleId));
        dialog.setMessage(errMsg);
        dialog.addButton(R.string.ms_camera_no_pass_exit, onExit, false);
        dialog.addButton(R.string.ms_camera_no_pass_again, onDismiss, false);
        return dialog;
    }

    /**
     * A tip with a cancel button, which closes it, and a confirm button, which leaves closing to
     * onConfirm.
     */
    public static MSDialog createTipDialog(Activity activity, int confirmId, int tipId, int cancelId,
                                           View.OnClickListener onConfirm) {
        MSDialog dialog = new MSDialog(activity);
        dialog.setMessage(activity.getString(tipId));
        dialog.addButton(cancelId, null, true);
        dialog.addButton(confirmId, onConfirm, false);
        return dialog;
    }
}
