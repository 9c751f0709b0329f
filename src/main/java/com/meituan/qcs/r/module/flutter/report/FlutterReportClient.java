/*
 * Static entry point for Flutter-side reporting, with two separate routes. Command reports arrive
 * either as a ready map or as a command name plus an integer code that buildParams turns into a
 * map. They go to every IReporter in the static reporters list, which the static initializer fills
 * with a single CatReporterImpl. Exception messages bypass that list and go to an IFlutterHook
 * fetched from ServiceLocator when first needed and kept in sFlutterHook.
 */
package com.meituan.qcs.r.module.flutter.report;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.flutter.report.impl.CatReporterImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterReportClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and filled only by the static block below, so CatReporterImpl is the only reporter
     * that receives commands.
     */
    private static List<IReporter> reporters = new ArrayList<>();

    static {
        reporters.add(new CatReporterImpl());
    }

    /**
     * Cached after the first lookup that returns a hook. While ServiceLocator returns null, it
     * stays null and the lookup is repeated on each reportException.
     */
    private static IFlutterHook sFlutterHook;
    public static void reportCommand(Map<String, Object> reportData) {
        if (PatchProxy.isSupport(new Object[]{reportData}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, null, changeQuickRedirect, true, "");
        } else {
            // Each reporter receives the same map instance, so a reporter that changed it would
            // affect the reporters after it.
            for (IReporter reporter : reporters) {
                reporter.reportCommandData(reportData);
            }
        }
    }

    public static void reportCommand(String command, int code) {
        if (PatchProxy.isSupport(new Object[]{command, Integer.valueOf(code)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command, Integer.valueOf(code)}, null, changeQuickRedirect, true, "");
        } else {
            reportCommand(buildParams(command, code));
        }
    }

    private static Map<String, Object> buildParams(String command, int code) {
        if (PatchProxy.isSupport(new Object[]{command, Integer.valueOf(code)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{command, Integer.valueOf(code)}, null, changeQuickRedirect, true, "");
        } else {
            // For example, buildParams("open", 0) yields {command=open, code=0}. The code is boxed
            // as an Integer, which is the type CatReporterImpl casts it back to.
            HashMap<String, Object> map = new HashMap<>();
            map.put(IReporter.KEY_COMMAND, command);
            map.put(IReporter.KEY_CODE, Integer.valueOf(code));

            return map;
        }
    }

    /**
     * Forwards an exception message to the flutter hook, loading the hook lazily.
     */
    public static void reportException(Class sceneClass, String moduleName, String message){
        if (PatchProxy.isSupport(new Object[]{sceneClass, moduleName, message}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sceneClass, moduleName, message}, null, changeQuickRedirect, true, "");
        } else {
            // A null lookup result is not cached, so the next call tries again; without a hook the
            // message is dropped silently.
            if (sFlutterHook == null){
                sFlutterHook = ServiceLocator.getService(IFlutterHook.class);
            }
            if(sFlutterHook != null){
                sFlutterHook.smellBusinessLog(sceneClass, moduleName, message);
            }
        }
    }
}
