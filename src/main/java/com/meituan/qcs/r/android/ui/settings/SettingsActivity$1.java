package com.meituan.qcs.r.android.ui.settings;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Update listener that sets navigationSetInner's height to each animated value, growing or
 * shrinking the block frame by frame.
 */
public final class SettingsActivity$1 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect quickRedirect;
    public final SettingsActivity activity;

    public SettingsActivity$1(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, "0aae6537f282f98b4a7814b93b004e63", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, "0aae6537f282f98b4a7814b93b004e63", new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The animator must produce Integer values in pixels. Any other value type fails this
        // cast.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = SettingsActivity.getNavigationSetInner(this.activity).getLayoutParams();
        layoutParams.height = intValue;
        // Reassigning the layout params is what triggers relayout. Changing the height field alone
        // does not.
        SettingsActivity.getNavigationSetInner(this.activity).setLayoutParams(layoutParams);
    }
}
