/*
 * Supplies a navigation-info fragment whose only customisation is the layout resource it reports.
 * Its constructor and its static factory each first offer the call to PatchProxy and otherwise
 * fall through to plain behaviour.
 */
package com.meituan.qcs.r.android.ui.onroad.navigation;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NormalNaviInfoFragment extends NaviInfoFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NormalNaviInfoFragment() {
        // When PatchProxy.isSupport accepts this constructor, the call is handed to
        // accessDispatch. Construction finishes either way, since no other statement follows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ec7ba1ea0548f4d29706afd2e3ff3fd2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ec7ba1ea0548f4d29706afd2e3ff3fd2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static factory that returns a fresh instance with no arguments, unless PatchProxy dispatches
     * the call, in which case the dispatched result is cast and returned instead.
     */
    public static NormalNaviInfoFragment reportNaviTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "37c132b97dbc2c3daa8c220b56c53706",
                4611686018427387904L, new Class[0], NormalNaviInfoFragment.class)) {
            return (NormalNaviInfoFragment) PatchProxy.accessDispatch(
                    new Object[0], null, changeQuickRedirect, true,
                    "37c132b97dbc2c3daa8c220b56c53706", new Class[0], NormalNaviInfoFragment.class);
        }
        return new NormalNaviInfoFragment();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_navi_info_normal;
    }
}
