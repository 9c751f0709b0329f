package com.meituan.qcs.r.android.anomaly;

import android.support.annotation.Nullable;

/**
 * Hears each result of the anomaly check: the number of problems found and the line to show for
 * them (null when there are none). The settings page shows it as a red dot; the scan page only
 * waits for it. A listener overrides the callback it needs.
 */
public interface RedDotListener {
    default void onRedDotChanged(int count, @Nullable String message) {
    }

    default void onResult(int count, @Nullable String message) {
    }
}
