package com.meituan.qcsr.android.ui.webview;

import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.DeviceInfo;
import com.sankuai.meituan.android.knb.KnbInitializer;

/**
 * What the web pages may read about the logged-in driver.
 */
public class WebViewEnvironment implements KnbInitializer.Environment {

    @Override
    public String getUserId() {
        return UserSession.getInstance().getRiderId();
    }

    @Override
    public String getUserToken() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
