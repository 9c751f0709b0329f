package com.meituan.passport.addifun.information;

import android.view.View;

/**
 * Puts the keyboard away before the submit button acts.
 */
final class HideKeyboardClickListener implements View.OnClickListener {
    private final ModifyUserNameActivity activity;

    private HideKeyboardClickListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    static HideKeyboardClickListener create(ModifyUserNameActivity activity) {
        return new HideKeyboardClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboardOnClick(v);
    }
}
