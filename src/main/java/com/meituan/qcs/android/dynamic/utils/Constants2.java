package com.meituan.qcs.android.dynamic.utils;

/**
 * Constants of the dynamic-file module.
 */
public class Constants2 {
    /** folder (under the app's files) for files copied out of the assets */
    public static final String DATA_DIR = "dynamic_data";
    public static final String PREF_NAME = "qcs_dynamic";
    public static final String KEY_VERSION_CODE = "app_version_code";
}
