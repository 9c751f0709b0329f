package com.meituan.qcs.r.android.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Mock-location check of the workbench. The check itself is written out where the driver goes to
 * work (the secure setting "mock_location", read up to API 22); this class holds the patch
 * redirect that the check consults first.
 */
public final class MockLocationUtils {

    public static ChangeQuickRedirect patchRedirect;

    private MockLocationUtils() {
    }
}
