/*
 * Dialog click listener that hands every button click to the activity's handleDialogClick.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框按钮的点击回调
 */
public final class OnRoadActivity$7 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadActivity activity;

    public OnRoadActivity$7(OnRoadActivity onRoadActivity) {
        this.activity = onRoadActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are boxed only to pass to the redirect. The local body
        // ignores both, so every button leads to the same handleDialogClick call.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            OnRoadActivity.handleDialogClick(this.activity);
        }
    }
}
