package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.navigation.core.NaviCallback;

/**
 * Builds navigation aides, with or without a listener or callback.
 */
public interface NaviAideFactory {

    NaviAide createAide(@NonNull NaviConfig config);

    NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviListener listener);

    NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviCallback callback);

    NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviListener listener, @Nullable NaviCallback callback);
}
