package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;

/**
 * Entry of the developer page to location mocking: turns the mock provider on or off and hands
 * out the one client that feeds it.
 */
public final class MockLocationHelper {

    private static final MockLocationHelper INSTANCE = new MockLocationHelper();

    private MockLocationClient mockClient;

    private MockLocationHelper() {
    }

    public static MockLocationHelper getInstance() {
        return INSTANCE;
    }

    public void setMockEnabled(Context context, boolean enabled) {
        MockLocationSwitch.setEnabled(context, enabled);
    }

    public synchronized MockLocationClient getMockClient(Context context) {
        if (mockClient == null) {
            mockClient = new MockLocationClient();
        }
        return mockClient;
    }
}
