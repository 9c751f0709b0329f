package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.view.View;

import com.meituan.qcs.r.module.homepage.HomepageManager;
import com.meituan.qcs.r.module.homepage.R;

/**
 * The hint below the drawer button that points the driver to the menu; it shows once per run of
 * the app (remembered in {@link HomepageManager}).
 */
public class TipPopup extends TextPopup {

    static final String KEY_TIP_SHOWN = "drawer_tip_shown";

    public TipPopup(Activity activity) {
        super(activity, R.string.homepage_drawer_tip);
    }

    public void show(final View anchor, final int xOffset) {
        if (anchor == null || HomepageManager.getInstance().get(KEY_TIP_SHOWN) != null) {
            return;
        }
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (canShowAt(anchor) && !isShowing()) {
                    HomepageManager.getInstance().put(KEY_TIP_SHOWN, Boolean.TRUE);
                    window.showAsDropDown(anchor, xOffset, 0);
                }
            }
        });
    }
}
