package com.meituan.qcs.r.android.ui.settings;

import android.widget.CompoundButton;

/**
 * Saves the "open navigation automatically" switch whenever it changes.
 */
final class OpenNavCheckListener implements CompoundButton.OnCheckedChangeListener {

    private OpenNavCheckListener() {
    }

    static OpenNavCheckListener create() {
        return new OpenNavCheckListener();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity.onOpenNavChanged(buttonView, isChecked);
    }
}
