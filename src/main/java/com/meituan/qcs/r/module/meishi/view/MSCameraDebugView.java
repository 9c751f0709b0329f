package com.meituan.qcs.r.module.meishi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;

/**
 * What the camera-check presenter asks of its screen. Every method may be called from any thread.
 */
public interface MSCameraDebugView {

    void showProgressDialog(int messageId);

    /**
     * Closes the progress dialog.
     */
    void getCarPlate();

    void onCheckFailed(String path, int code);

    void showNoPassDialog(SpannableString errMsg);

    /**
     * Shows the check-passed dialog.
     */
    void openWifiSettings();

    /**
     * @param tipType what the confirm button does: 0 opens the camera home page, any other value
     *                hands on to the presenter's onTipConfirmed
     */
    void showTipDialog(int tipType, int confirmId, int tipId, int cancelId);

    /**
     * Closes every dialog of the screen.
     */
    void openAppSettings();

    /**
     * @param toastType 0 success, 1 failure, other values information
     */
    void showToast(int msgId, int toastType);

    boolean isTipDialogShowing();

    /**
     * The application context, or null once the screen is finishing.
     */
    @Nullable
    Context getHostContext();
}
