package com.meituan.qcs.r.module.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Locating settings sent by the config service: the main config and an extra config, both as
 * JSON text.
 */
public class LbsConfigModel {

    @SerializedName("lbsConfig")
    public String lbsConfig;

    @SerializedName("lbsExtraConfig")
    public String lbsExtraConfig;
}
