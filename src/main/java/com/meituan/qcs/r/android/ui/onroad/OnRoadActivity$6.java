/*
 * Forwards a popup window's dismiss event to the popup controller that the activity exposes.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹窗的dismiss回调
 */
public final class OnRoadActivity$6 implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadActivity activity;

    public OnRoadActivity$6(OnRoadActivity onRoadActivity) {
        this.activity = onRoadActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // If a redirect handles this method, the controller's onPopupDismissed is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            OnRoadActivity.getPopupController(this.activity).onPopupDismissed();
        }
    }
}
