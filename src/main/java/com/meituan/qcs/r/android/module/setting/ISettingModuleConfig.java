package com.meituan.qcs.r.android.module.setting;

/**
 * What the settings module shows: its entry, its switches, the evaluation entry and whether its
 * Flutter page is used.
 */
public interface ISettingModuleConfig {
    boolean isSettingEntryEnabled();

    boolean isSettingSwitchEnabled();

    boolean isEvaluationEnabled();

    boolean isFlutterSettingEnabled();
}
