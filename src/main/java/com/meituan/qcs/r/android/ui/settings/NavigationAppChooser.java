package com.meituan.qcs.r.android.ui.settings;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;

import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.utils.AddressUtils;

import java.util.List;

/**
 * The navigation app picked in the chooser becomes the default one: it is stored and shown, and
 * the built-in navigation block opens (built-in chosen) or closes (another app chosen).
 */
final class NavigationAppChooser implements DialogInterface.OnClickListener {
    private static final long ANIMATION_MS = 300L;
    private final SettingsActivity activity;
    private final List<String> apps;

    private NavigationAppChooser(SettingsActivity activity, List<String> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    static NavigationAppChooser create(SettingsActivity activity, List<String> apps) {
        return new NavigationAppChooser(activity, apps);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = apps.get(which);
        AddressUtils.getInstance().setValue(value);
        activity.defaultNavigationText.setText(value);
        View block = SettingsActivity.getNavigationSetInner(activity);
        boolean inner = NavigationAppType.Inner.getValue().equals(value);
        boolean shown = block.getVisibility() == View.VISIBLE;
        if (inner && !shown) {
            ValueAnimator open = ValueAnimator.ofInt(0, activity.navigationSetInnerHeight);
            open.addUpdateListener(new SettingsActivity.OpenHeightListener(activity));
            open.addListener(new SettingsActivity.OpenStartListener(activity));
            open.setDuration(ANIMATION_MS).start();
        } else if (!inner && shown) {
            if (activity.navigationSetInnerHeight <= 0) {
                activity.navigationSetInnerHeight = block.getHeight();
            }
            ValueAnimator close = ValueAnimator.ofInt(activity.navigationSetInnerHeight, 0);
            close.addUpdateListener(new SettingsActivity.CloseHeightListener(activity));
            close.addListener(new SettingsActivity.CloseEndListener(activity));
            close.setDuration(ANIMATION_MS).start();
        }
        dialog.dismiss();
    }
}
