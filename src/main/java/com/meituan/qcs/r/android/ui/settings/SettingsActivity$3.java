package com.meituan.qcs.r.android.ui.settings;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same per-frame height update as SettingsActivity$1, attached to a separate animator.
 */
public final class SettingsActivity$3 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect quickRedirect;
    public final SettingsActivity activity;

    public SettingsActivity$3(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, "bc779f2547411c7d41d42e874a496b03", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, "bc779f2547411c7d41d42e874a496b03", new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The animated value must be an Integer pixel height, or the cast fails.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = SettingsActivity.getNavigationSetInner(this.activity).getLayoutParams();
        layoutParams.height = intValue;
        SettingsActivity.getNavigationSetInner(this.activity).setLayoutParams(layoutParams);
    }
}
