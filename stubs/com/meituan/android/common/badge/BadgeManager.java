// Stand-in for the app-icon badge SDK: holds the app's delegate; refresh() reads the count from it
// and tells the listener (launchers are not stood in for).
package com.meituan.android.common.badge;

import android.content.Context;

public final class BadgeManager {

    /** Told each badge count that is applied. */
    public interface BadgeListener {
        void onBadgeChanged(int count);
    }

    private static volatile BadgeDelegate sDelegate;
    private static volatile BadgeListener sListener;
    private static volatile int sCount;

    private BadgeManager() {
    }

    public static void init(Context context, BadgeDelegate delegate, BadgeListener listener) {
        sDelegate = delegate;
        sListener = listener;
    }

    public static boolean isInit() {
        return sDelegate != null;
    }

    public static void refresh() {
        BadgeDelegate delegate = sDelegate;
        if (delegate == null) {
            return;
        }
        sCount = Math.max(0, delegate.getBadgeCount());
        BadgeListener listener = sListener;
        if (listener != null) {
            listener.onBadgeChanged(sCount);
        }
    }

    public static int getCount() {
        return sCount;
    }
}
