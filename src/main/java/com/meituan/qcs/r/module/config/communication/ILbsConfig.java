package com.meituan.qcs.r.module.config.communication;

import android.content.Context;

import com.meituan.qcs.r.module.config.model.LbsConfigModel;

/**
 * How the config module hands locating settings to the app.
 */
public interface ILbsConfig {

    int getLbsConfigType();

    int getLbsConfigVersion();

    void init(Context context);

    void updateConfig(Context context, LbsConfigModel lbsConfigModel);
}
