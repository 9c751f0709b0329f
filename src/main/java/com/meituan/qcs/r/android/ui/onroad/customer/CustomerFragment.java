/*
 * Shows the fragment_user_info layout as an on-road screen built on TopBarFragmentOnRoad. Every
 * method first asks PatchProxy.isSupport whether the shared changeQuickRedirect hook has a
 * replacement for it. If so, accessDispatch runs the replacement and the local body is skipped.
 * Without a replacement, each lifecycle override simply hands off to the superclass, and no click
 * handling is implemented here.
 */
package com.meituan.qcs.r.android.ui.onroad.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.onroad.fragments.TopBarFragmentOnRoad;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerFragment extends TopBarFragmentOnRoad implements View.OnClickListener {
    /**
     * Static hook shared by every instance and read by each method's PatchProxy check; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomerFragment() {
        // The constructor has no body of its own, so only a redirect, when one is present, does
        // any work here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3e9ff2f1839621b13f4a5b622f36381", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3e9ff2f1839621b13f4a5b622f36381", new Class[0], Void.TYPE);
        }
    }

    /**
     * No-argument factory: the fragment gets no arguments Bundle, so no caller data reaches it.
     */
    public static CustomerFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ef149e9d4fd5cb035d18ed1f4133899c", 4611686018427387904L, new Class[0], CustomerFragment.class)) {
            return (CustomerFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ef149e9d4fd5cb035d18ed1f4133899c", new Class[0], CustomerFragment.class);
        }
        return new CustomerFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "47946d693304ab89c887fefec1f27952", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "47946d693304ab89c887fefec1f27952", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it there as well and would return the
        // container rather than the inflated layout.
        return layoutInflater.inflate(R.layout.fragment_user_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b0c8dfe8a13769e70d9e66ebbb38343d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b0c8dfe8a13769e70d9e66ebbb38343d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            // The return keeps the local body, including the super call, from running after a
            // redirect has handled the call; the same pattern guards the two overrides below.
            return;
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9eeba40890f225d4ebb422beefa27463", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9eeba40890f225d4ebb422beefa27463", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b1282d5416b572e41069aa501e4b4ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b1282d5416b572e41069aa501e4b4ca", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }
}
