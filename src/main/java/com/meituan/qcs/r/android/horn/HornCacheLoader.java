package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.android.common.horn.Horn;

/**
 * Starts loading the config-center keys the app reads at start-up, so their cached values are
 * fresh when first read.
 */
public final class HornCacheLoader {

    static final String[] KEYS = {"qcs_r_config", "logan", "qcs_update"};

    private HornCacheLoader() {
    }

    public static void init(Context context) {
        Horn.init(context);
        for (String key : KEYS) {
            Horn.preload(key);
        }
    }
}
