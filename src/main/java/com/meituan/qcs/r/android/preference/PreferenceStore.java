package com.meituan.qcs.r.android.preference;

import android.content.Context;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * 在途页读取的功能开关（如 "open_nav"）：与设置页写入的是同一个文件（qcs_feature_toggle）。
 */
public class PreferenceStore extends com.meituan.qcs.r.module.toolkit.PreferenceStore {

    private static final String NAME = "qcs_feature_toggle";

    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context, NAME);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppContextProvider.getContext());
        }
        return instance;
    }
}
