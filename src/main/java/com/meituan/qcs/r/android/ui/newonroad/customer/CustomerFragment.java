/*
 * Shows the customer-info screen of an on-road order as a top-bar fragment. onCreateView inflates
 * fragment_user_info, and the other lifecycle methods pass straight through to
 * TopBarFragmentOnRoad. Every method first asks PatchProxy.isSupport, with changeQuickRedirect,
 * whether the call is redirected. If it is, PatchProxy.accessDispatch handles the call and the
 * method's own body is skipped.
 */
package com.meituan.qcs.r.android.ui.newonroad.customer;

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
     * Static redirect handle passed to every PatchProxy call in this class. Each method runs its
     * own body only when isSupport returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public no-argument constructor whose only content is the redirect check, so construction
     * itself is unaffected by a redirect.
     */
    public CustomerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "132acc097e3323b3ac2073afe5205161", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "132acc097e3323b3ac2073afe5205161", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns a new fragment without calling setArguments, unless a redirect supplies the instance
     * instead.
     */
    public static CustomerFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "373908297314af5a143a1203a5f49a50", 4611686018427387904L, new Class[0], CustomerFragment.class)) {
            return (CustomerFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "373908297314af5a143a1203a5f49a50", new Class[0], CustomerFragment.class);
        }
        CustomerFragment customerFragment = new CustomerFragment();
        return customerFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The return keeps a redirected call from also running the superclass step below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "47476e4fe9ec84bd2cb4b7a3e1f55a78", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "47476e4fe9ec84bd2cb4b7a3e1f55a78", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cdeacdc5e458c218dc94c6e6156a9979", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "cdeacdc5e458c218dc94c6e6156a9979", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. The container is passed only so the layout's root parameters are
        // resolved.
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdbf3525615890beb7480b3696c70c3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdbf3525615890beb7480b3696c70c3e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Nothing is looked up in view here; all view setup is left to the superclass.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "205ca7379316eef34edff68dc13d3b08", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "205ca7379316eef34edff68dc13d3b08", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
