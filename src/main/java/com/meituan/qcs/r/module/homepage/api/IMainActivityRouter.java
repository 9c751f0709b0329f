package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens the app's main (home) screen. Callers name it in three ways; all
 * answer the same intent.
 */
public interface IMainActivityRouter {
    Intent getMainIntent(Context context);

    Intent getMainActivityIntent(Context context);

    Intent createMainIntent(Context context);
}
