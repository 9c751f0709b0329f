package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;
import android.content.Intent;

/**
 * Gives the intent of the app's home page, for modules that go back home (after login, after an
 * order is taken). The app registers the implementation in META-INF/services.
 */
public interface IMainActivityRouter {

    Intent getMainIntent(Context context);

    default Intent getMainActivityIntent(Context context) {
        return getMainIntent(context);
    }

    default Intent createMainIntent(Context context) {
        return getMainIntent(context);
    }
}
