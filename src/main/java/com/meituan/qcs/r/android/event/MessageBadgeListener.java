package com.meituan.qcs.r.android.event;

import android.support.annotation.Nullable;

/**
 * Hears the message badge that {@link ConfigEventBus} posts: the number of workbench messages and
 * the badge text (null or empty when no badge is shown).
 */
public interface MessageBadgeListener {
    void onBadgeChanged(int count, @Nullable String text);
}
