/*
 * Answers the evaluation module's two switches: whether evaluation is on, read from the config
 * center's current config on each call, and whether its Flutter version is on, from FlutterConfig.
 */
package com.meituan.qcs.r.android.moduleconfig.evaluation;

import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfig;
import com.meituan.qcs.r.module.config.ConfigCenter;
import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;

/**
 * 服评配置
 */
public class EvaluationConfigImpl implements IEvaluationConfig {
    @Override
    public boolean isEvaluationEnabled() {
        return ConfigCenter.getInstance().getConfig().evaluationEnabled;
    }

    @Override
    public boolean isFlutterEvaluationEnabled() {
        return FlutterConfig.isEnabled();
    }
}
