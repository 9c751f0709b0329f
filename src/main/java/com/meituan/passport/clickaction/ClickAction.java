package com.meituan.passport.clickaction;

import android.view.View;

/**
 * What a passport button does when it is tapped.
 */
public interface ClickAction {
    void onClick(View v);
}
