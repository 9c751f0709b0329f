/*
 * An AlertDialog whose dismiss is skipped unless the dialog is showing and has an owner activity
 * that is not finishing, and that on API levels above 16 is also not destroyed. Its constructors
 * are private and only forward their arguments to AlertDialog, so instances can be made only from
 * inside this class.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeDialog extends AlertDialog {
    /**
     * Patch hook read by the PatchProxy checks in this class; when a check reports a patch,
     * accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Forwards to AlertDialog with the context's default dialog theme.
     */
    private SafeDialog(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "af4e048c2a3751c408d71eafa47aeb85", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "af4e048c2a3751c408d71eafa47aeb85", new Class[]{Context.class}, Void.TYPE);
        }
    }

    private SafeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "6b5b1ab75b1eb2ed13a4b1232e8ae0db", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "6b5b1ab75b1eb2ed13a4b1232e8ae0db", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    private SafeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), onCancelListener}, this, changeQuickRedirect, false, "abdd7d8314ba621cd700c31981bd3d23", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), onCancelListener}, this, changeQuickRedirect, false, "abdd7d8314ba621cd700c31981bd3d23", new Class[]{Context.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
        }
    }

    /**
     * When getOwnerActivity returns null nothing is dismissed, so the dialog stays up unless an
     * owner activity was set on it.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5513db64c4f514ecc6d0d78b0e03ec10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5513db64c4f514ecc6d0d78b0e03ec10", new Class[0], Void.TYPE);
        } else if (isShowing() && getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so the version test comes first and
            // short-circuits on 16 and below.
            if (Build.VERSION.SDK_INT <= 16 || !getOwnerActivity().isDestroyed()) {
                super.dismiss();
            }
        }
    }
}
