package com.meituan.passport.mtui.oauth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog button handler that sends the user to this app's system settings page.
 */
public final class OAuthCenter$RequestPermissionFragment$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OAuthCenter.RequestPermissionFragment requestFragment;

    public OAuthCenter$RequestPermissionFragment$1(OAuthCenter.RequestPermissionFragment requestPermissionFragment) {
        this.requestFragment = requestPermissionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "0cd43bed0e730d92ce2f160e0e43a965", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "0cd43bed0e730d92ce2f160e0e43a965");
            return;
        }
        // Opens the details page for this app's own package, where permissions can be changed.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // getActivity() must be non-null, so this is valid only while the fragment is attached.
        intent.setData(Uri.fromParts("package", this.requestFragment.getActivity().getPackageName(), null));
        // The result returns to the fragment, not the activity, with request code 1000. The
        // fragment's handler must check that same code.
        this.requestFragment.startActivityForResult(intent, 1000);
    }
}
