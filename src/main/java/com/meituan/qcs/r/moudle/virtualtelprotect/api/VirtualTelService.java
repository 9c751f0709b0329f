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
}
