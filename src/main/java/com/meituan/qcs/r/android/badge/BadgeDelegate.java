package com.meituan.qcs.r.android.badge;

import android.content.Context;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The number on the app icon: the unread messages the app stored.
 */
public class BadgeDelegate implements com.meituan.android.common.badge.BadgeDelegate {

    static final String KEY_UNREAD = "badge_unread_count";

    private final Context context;

    public BadgeDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getBadgeCount() {
        return PreferenceStore.getInstance().getInt(KEY_UNREAD, 0);
    }
}
