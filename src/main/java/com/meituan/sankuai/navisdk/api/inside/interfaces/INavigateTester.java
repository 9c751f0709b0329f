package com.meituan.sankuai.navisdk.api.inside.interfaces;

import android.content.Context;

/**
 * Test hooks of the SDK.
 */
public interface INavigateTester {

    /**
     * Switches the route server of one server type to a test server, or back with "online".
     */
    void changeServerUrl(Context context, String serverUrlSuffix, String customUrl);
}
