/* Stand-in for the privacy SDK's entry point: hands out a permission guard backed by Android's own permission state. */
package com.meituan.android.privacy.interfaces;

public final class Privacy {
    private Privacy() {
    }

    public static MtPermissionGuard createPermissionGuard() {
        return new MtPermissionGuard();
    }
}
