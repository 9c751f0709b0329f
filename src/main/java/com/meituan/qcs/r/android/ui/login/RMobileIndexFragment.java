/*
 * Login screen fragment that reuses the passport library's MobileIndexFragment and, once the
 * parent has built its view, calls b() on the phone-number input view from the inflated layout.
 * Each method first gives PatchProxy the chance to substitute its body.
 */
package com.meituan.qcs.r.android.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.passport.mtui.MobileIndexFragment;
import com.meituan.passport.view.InputMobileView;
import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RMobileIndexFragment extends MobileIndexFragment {
    /**
     * Both PatchProxy checks in this class read this one static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RMobileIndexFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14d9460e827a819774c4821c9358aee9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14d9460e827a819774c4821c9358aee9", new Class[0], Void.TYPE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "90a66ca4129f5bf98bff502c8f75c899", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "90a66ca4129f5bf98bff502c8f75c899", new Class[]{View.class, Bundle.class}, Void.TYPE);
            // Returning here also skips the parent setup, so a replacement body takes over all of
            // onViewCreated.
            return;
        }
        // Super runs first so that the parent's view setup is done before the input view is
        // touched below.
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes passport_index_inputmobile is an InputMobileView; any other type throws
        // ClassCastException, and a missing id yields null, which fails on the next call.
        InputMobileView mobileView = (InputMobileView) view.findViewById(R.id.passport_index_inputmobile);
        mobileView.b();
    }
}
