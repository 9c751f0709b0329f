package com.meituan.qcs.r.module.flutter.inter;

import java.util.List;
import java.util.Map;

/**
 * What the Flutter module needs from the app, looked up through the ServiceLocator: business
 * logs and command/metric reports for the Flutter channels. With no implementation registered,
 * the callers only log.
 */
public interface IFlutterHook {

    /** A business log line of the Flutter module (class where it happened, module, message). */
    void smellBusinessLog(Class<?> sceneClass, String moduleName, String message);

    /** A command report: name and status code. */
    void reportFlutterCommonData(String command, int code);

    /** A metric report: name, values and tags. */
    void reportFlutterMetricsByCat(String metric, List<Float> values, Map<String, String> tags);
}
