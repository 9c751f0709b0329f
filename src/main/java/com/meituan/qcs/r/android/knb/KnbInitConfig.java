package com.meituan.qcs.r.android.knb;

import com.meituan.qcs.rider.android.AppBuildConfig;

import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * Start-up settings of the web container: the user agent of the app.
 */
public class KnbInitConfig implements KNBWebManager.IInitConfig {

    @Override
    public String getUserAgent() {
        return "qcs_r/" + AppBuildConfig.VERSION_NAME;
    }
}
