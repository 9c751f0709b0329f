package com.meituan.android.common.locate.reporter;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;

/**
 * The locate SDK's config preferences (see ConfigCenter) for code that holds no context; it uses
 * the context given to ContextProvider, which must be set up first.
 */
public class ConfigPreferences {

    public static SharedPreferences getSharedPreferences() {
        if (ContextProvider.getContext() == null) {
            throw new IllegalStateException("ContextProvider not set up");
        }
        return ConfigCenter.getConfigSharePreference(ContextProvider.getContext());
    }
}
