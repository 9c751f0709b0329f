package com.meituan.qcs.r.neworder;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/** The order page's last step: the trip screen it opened (over the home page), if any. */
final class TripScreen {

    private TripScreen() {
    }

    /** The order id of the trip screen the page started, or null when it started none. */
    static String openedFrom(Activity page) {
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName()
                    .equals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity")) {
                return next.getStringExtra("extra_order_id");
            }
        }
        return null;
    }
}
