package com.meituan.qcs.r.android.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Start listener for the height animation. The block is made visible before the first frame.
 */
public final class SettingsActivity$4 extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    public final SettingsActivity activity;

    public SettingsActivity$4(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, "0361867ea43feb5f3c67fbad89a5d18a", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, "0361867ea43feb5f3c67fbad89a5d18a", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // VISIBLE (0) is set at start so the growing height is drawn from the first frame.
        SettingsActivity.getNavigationSetInner(this.activity).setVisibility(0);
    }
}
