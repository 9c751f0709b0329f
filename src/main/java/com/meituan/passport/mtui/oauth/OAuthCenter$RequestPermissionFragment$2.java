package com.meituan.passport.mtui.oauth;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog button handler with no action of its own. Apart from a hot patch, the click only does
 * what the dialog does for any button.
 */
public final class OAuthCenter$RequestPermissionFragment$2 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OAuthCenter.RequestPermissionFragment requestFragment;

    public OAuthCenter$RequestPermissionFragment$2(OAuthCenter.RequestPermissionFragment requestPermissionFragment) {
        this.requestFragment = requestPermissionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "55eb09ae666aff602dd0c92c4a291dd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "55eb09ae666aff602dd0c92c4a291dd2");
        }
    }
}
