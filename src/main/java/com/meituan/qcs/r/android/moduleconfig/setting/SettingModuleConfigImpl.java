/*
 * Answers the setting module's switches: the entry, switch and evaluation flags each come from the
 * config center's current config on every call, and the Flutter flag from FlutterConfig under the
 * name "setting". The evaluation flag reads the same field that EvaluationConfigImpl reads.
 */
package com.meituan.qcs.r.android.moduleconfig.setting;

import com.meituan.qcs.r.android.module.setting.ISettingModuleConfig;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfig;
import com.meituan.qcs.r.module.config.ConfigCenter;

public class SettingModuleConfigImpl implements ISettingModuleConfig {
    @Override
    public boolean isSettingEntryEnabled() {
        return ConfigCenter.getInstance().getConfig().settingEntryEnabled;
    }

    @Override
    public boolean isSettingSwitchEnabled() {
        return ConfigCenter.getInstance().getConfig().settingSwitchEnabled;
    }

    @Override
    public boolean isEvaluationEnabled() {
        return ConfigCenter.getInstance().getConfig().evaluationEnabled;
    }

    @Override
    public boolean isFlutterSettingEnabled() {
        return FlutterConfig.isEnabled("setting");
    }
}
