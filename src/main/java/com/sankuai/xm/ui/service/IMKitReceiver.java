/*
 * Listens for broadcasts and, when the action is a time-zone change or a manual clock change,
 * calls onSystemTimeChanged on the shared ChatService instance; any other action is ignored. As in
 * the other classes, a PatchProxy patch, if present, replaces the body.
 */
package com.sankuai.xm.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMKitReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    public IMKitReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48ad4648b171bc8bb229a6eb15d32c19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48ad4648b171bc8bb229a6eb15d32c19", new Class[0], Void.TYPE);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "de1262999561b3d5a92e4667bd76f0f1", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "de1262999561b3d5a92e4667bd76f0f1", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        // The action is null-checked first because an Intent may carry none. The literal strings
        // are the values of Intent.ACTION_TIMEZONE_CHANGED and Intent.ACTION_TIME_SET.
        if (action != null && (action.equals("android.intent.action.TIMEZONE_CHANGED") || action.equals("android.intent.action.TIME_SET"))) {
            ChatService.getInstance().onSystemTimeChanged();
        }
    }
}
