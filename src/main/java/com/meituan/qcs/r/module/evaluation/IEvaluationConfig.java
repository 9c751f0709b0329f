package com.meituan.qcs.r.module.evaluation;

import com.meituan.qcs.r.module.config.AppConfigHolder;

/** Evaluation settings the app provides through the ServiceManager. */
public interface IEvaluationConfig {

    boolean isEvaluationEnabled();

    /** Whether the Flutter evaluation page is used instead of the native one. */
    boolean isFlutterEvaluationEnabled();

    /** Whether a low rating may also blacklist the passenger (the app config's blacklistSwitch). */
    default boolean showBlacklist() {
        return AppConfigHolder.getInstance().getConfig().blacklistSwitch;
    }
}
