package com.meituan.qcs.r.module.knb;

import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * The web container's environment: the start page and the container version.
 */
public class KnbEnvironment implements KNBWebManager.IEnvironment {

    private final String startUrl;
    private final String version;

    public KnbEnvironment(String startUrl, String version) {
        this.startUrl = startUrl;
        this.version = version;
    }

    @Override
    public String getStartUrl() {
        return startUrl;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
