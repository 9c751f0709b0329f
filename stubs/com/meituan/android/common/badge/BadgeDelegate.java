// Stand-in for the app-icon badge SDK: the app supplies the number shown on its icon.
package com.meituan.android.common.badge;

public interface BadgeDelegate {
    int getBadgeCount();
}
