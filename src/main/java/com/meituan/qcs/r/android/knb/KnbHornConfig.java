package com.meituan.qcs.r.android.knb;

import com.meituan.qcs.r.module.knb.KnbHornManager;

/**
 * The config-center key of the web container.
 */
public class KnbHornConfig implements KnbHornManager.HornConfig {

    @Override
    public String getHornKey() {
        return "qcs_r_knb";
    }
}
