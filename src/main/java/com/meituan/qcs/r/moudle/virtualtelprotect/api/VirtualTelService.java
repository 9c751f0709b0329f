package com.meituan.qcs.r.moudle.virtualtelprotect.api;

import android.app.Activity;
import android.view.View;

/**
 * Calls to the passenger through a protected (virtual) number, provided by the app through the
 * ServiceManager: binds an order page's call button, and lets the driver change the number the
 * passenger sees.
 */
public interface VirtualTelService {

    void bindCallButton(Activity activity, View callButton, VirtualTelListener listener);

    void setCallVisibility(int visibility);

    void updateInfo(VirtualTelInfo info);

    void changeTelNo(Activity activity, String orderId, String virtualPhone, VirtualTelListener listener);

    void release();

    /** Told what the driver does in the change-number dialog. */
    interface Callback {
        void onShow();

        void onConfirm();

        void onCancel();
    }

    /** Shows the dialog that changes the number the passenger sees for this order. */
    void showChangeTelDialog(Activity activity, String orderId, String virtualPhone, Callback callback);
}
