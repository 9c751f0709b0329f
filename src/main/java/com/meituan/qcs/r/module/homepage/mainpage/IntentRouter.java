package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;

/**
 * Intents that only pass through the home page: one naming an order to navigate to goes on to
 * that order's on-road page (see {@link OrderDetailNavigator}).
 */
final class IntentRouter {

    private IntentRouter() {
    }

    /** @return true when the intent was handled and the home page reads nothing else from it */
    static boolean handle(Activity activity, Intent intent) {
        return OrderDetailNavigator.launchOnroadWhenNavigate(activity, intent);
    }
}
