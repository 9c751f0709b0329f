package com.meituan.qcs.r.android.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * End listener for the height animation. The block is hidden once the animation finishes.
 */
public final class SettingsActivity$2 extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    public final SettingsActivity activity;

    public SettingsActivity$2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, "76c221e3cdc05a671e30f5c3544b073d", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, "76c221e3cdc05a671e30f5c3544b073d", new Class[]{Animator.class}, Void.TYPE);
        } else {
            // GONE (8) removes the block from layout after its height animation ends.
            SettingsActivity.getNavigationSetInner(this.activity).setVisibility(8);
        }
    }
}
