package com.meituan.qcs.r.android.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.meituan.qcs.android.navi.base.enums.DayNightMode;

/**
 * The "AUTO" choice of the navigation day/night sheet.
 */
final class DayNightAutoListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final View autoView;
    private final View dayView;
    private final View nightView;
    private final Dialog dialog;

    private DayNightAutoListener(SettingsActivity activity, View autoView, View dayView, View nightView, Dialog dialog) {
        this.activity = activity;
        this.autoView = autoView;
        this.dayView = dayView;
        this.nightView = nightView;
        this.dialog = dialog;
    }

    static DayNightAutoListener create(SettingsActivity activity, View autoView, View dayView, View nightView, Dialog dialog) {
        return new DayNightAutoListener(activity, autoView, dayView, nightView, dialog);
    }

    @Override
    public void onClick(View v) {
        activity.applyDayNightMode(DayNightMode.AUTO, autoView, dayView, nightView, dialog);
    }
}
