package com.meituan.qcs.r.module.flutter.inter;

import com.dianping.monitor.impl.n;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.List;
import java.util.Map;

/**
 * The app's side of the Flutter module's reports: business logs go to Sniffer, commands and
 * metrics to the monitor under the app's raptor id.
 */
public class FlutterHookImpl implements IFlutterHook {

    @Override
    public void smellBusinessLog(Class<?> sceneClass, String moduleName, String message) {
        Sniffer.getInstance().report("qcs_r", moduleName, sceneClass == null ? "" : sceneClass.getSimpleName(), message);
    }

    @Override
    public void reportFlutterCommonData(String command, int code) {
        monitor().a("command", command).a("code", String.valueOf(code)).a();
    }

    @Override
    public void reportFlutterMetricsByCat(String metric, List<Float> values, Map<String, String> tags) {
        n monitor = monitor().a(metric, values);
        if (tags != null) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                monitor.a(tag.getKey(), tag.getValue());
            }
        }
        monitor.a();
    }

    private static n monitor() {
        IFlutterEnv env = FlutterManager.getEnv();
        return new n(env == null ? 0 : env.getRaptorId(), AppContextProvider.getContext(), "");
    }
}
