/*
 * Supplies an AlertDialog builder that applies the UI kit's alert dialog theme; the enclosing
 * dialog class only holds the builder.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

public class IMAlertDialog extends AlertDialog {

    protected IMAlertDialog() {
        super(null);
    }

    public static class Builder extends AlertDialog.Builder{
        public static ChangeQuickRedirect patchRedirect;
        public Builder(Context context) {
            super(context, R.style.uikit_dialog_Theme_Dialog_Alert);
            // The superclass has already been built with the theme before PatchProxy is consulted,
            // so any dispatched code runs after that setup.
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a7e4f8a9df38558516e940fd3ff6d1e1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a7e4f8a9df38558516e940fd3ff6d1e1", new Class[]{Context.class}, Void.TYPE);
            }
        }
    }
}
