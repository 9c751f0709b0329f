package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;

/**
 * The module home page as the app's main screen (registered as the {@link IMainActivityRouter}
 * service): every name gives the same intent.
 */
public class MainActivityRouterImpl implements IMainActivityRouter {

    @Override
    public Intent getMainIntent(Context context) {
        return MainActivity.createIntent(context);
    }

    @Override
    public Intent getMainActivityIntent(Context context) {
        return MainActivity.createIntent(context);
    }

    @Override
    public Intent createMainIntent(Context context) {
        return MainActivity.createIntent(context);
    }
}
