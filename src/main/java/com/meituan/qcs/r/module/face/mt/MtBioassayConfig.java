package com.meituan.qcs.r.module.face.mt;

import com.meituan.banma.bioassay.bean.BaseConfig;

/**
 * The app's settings for the bioassay SDK.
 */
public class MtBioassayConfig extends BaseConfig {

    /** The business the checks are made for. */
    public String bizKey;

    public static MtBioassayConfig build() {
        MtBioassayConfig config = new MtBioassayConfig();
        config.bizKey = "qcs_r";
        return config;
    }
}
