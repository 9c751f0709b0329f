package com.meituan.qcs.r.android.ui.settings;

import android.view.View;

import com.meituan.qcs.r.android.model.map.NavigationAppType;

/**
 * Runs once the settings page is laid out: notes the full height of the built-in navigation block
 * (for its open and close animations) and hides the block unless the built-in navigation is the
 * chosen one.
 */
final class NavigationValueRunnable implements Runnable {
    private final SettingsActivity activity;
    private final String value;

    private NavigationValueRunnable(SettingsActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    static NavigationValueRunnable create(SettingsActivity activity, String value) {
        return new NavigationValueRunnable(activity, value);
    }

    @Override
    public void run() {
        View block = SettingsActivity.getNavigationSetInner(activity);
        activity.navigationSetInnerHeight = block.getHeight();
        block.setVisibility(NavigationAppType.Inner.getValue().equals(value) ? View.VISIBLE : View.GONE);
    }
}
