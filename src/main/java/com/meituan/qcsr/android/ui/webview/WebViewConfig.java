package com.meituan.qcsr.android.ui.webview;

import com.sankuai.meituan.android.knb.KnbInitializer;

/**
 * The web container settings of this app.
 */
public class WebViewConfig implements KnbInitializer.Config {

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getUserAgentSuffix() {
        return "qcsr";
    }
}
