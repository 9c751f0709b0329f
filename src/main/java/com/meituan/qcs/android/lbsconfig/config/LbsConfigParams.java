package com.meituan.qcs.android.lbsconfig.config;

/**
 * Locating settings handed to {@link com.meituan.qcs.android.lbsconfig.LbsConfigManager}.
 */
public class LbsConfigParams {

    /**
     * Main locating config (JSON text).
     */
    public String config;

    /**
     * Extra locating config (JSON text).
     */
    public String extraConfig;
}
