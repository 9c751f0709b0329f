package com.meituan.qcs.r.module.onroad.ui.detail.tool;

import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callback given to the phone change dialog. Each event becomes one tracking call, and nothing
 * else in the fragment changes.
 */
public final class OnRoadToolsFragment$1 implements VirtualTelService.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadToolsFragment fragment;

    public OnRoadToolsFragment$1(OnRoadToolsFragment onRoadToolsFragment) {
        this.fragment = onRoadToolsFragment;
    }

    @Override
    public final void onShow() {
        // When PatchProxy reports a redirect, the dispatched body replaces the tracking call. The
        // other two events follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f9d0829409fee67676a66489eaad0ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f9d0829409fee67676a66489eaad0ea");
        } else {
            DetailTracker.getInstance().trackChangeTelShow();
        }
    }

    @Override
    public final void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16a77ad0c68e1c7c04ff85c142d5682a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16a77ad0c68e1c7c04ff85c142d5682a");
        } else {
            DetailTracker.getInstance().trackChangeTelConfirm();
        }
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dd7d482ec9ad03e60c962780546af91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dd7d482ec9ad03e60c962780546af91");
        } else {
            DetailTracker.getInstance().trackChangeTelCancel();
        }
    }
}
