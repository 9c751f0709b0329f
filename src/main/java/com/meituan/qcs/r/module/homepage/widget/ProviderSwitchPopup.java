package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.meituan.qcs.r.module.homepage.R;

/**
 * The hint below the title that the provider can be switched there.
 */
public class ProviderSwitchPopup extends TextPopup {

    public ProviderSwitchPopup(Activity activity) {
        super(activity, R.string.homepage_provider_switch_tip);
    }

    /** Shows the hint centred at the given height of the window. */
    public void showBelow(final View anchor, final int y) {
        if (anchor == null) {
            return;
        }
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (canShowAt(anchor) && !isShowing()) {
                    window.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
                }
            }
        });
    }
}
