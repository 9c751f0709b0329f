/*
 * Records when location started, when a location arrived and when a fused result arrived, then
 * sends these times once as a performance report. Each mark method keeps only the first time it
 * sees, with zero meaning not yet recorded, and resetStartLocate clears the start only while no
 * location has arrived. scheduleReport starts a single 5 second delay, after which
 * reportPerformance reads a JSON object embedded in the page URL, adds the three times and passes
 * it to Reporter. The report is skipped when no page URL containing the marker text was set.
 */
package com.meituan.android.common.pos.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uploadfile.utils.LogUtils;
import com.meituan.uploadfile.utils.Reporter;
import com.meituan.uploadfile.utils.TaskExecutor;

import org.json.JSONObject;

public class LocatePerfTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static entry that lets the delayed Runnable reach the private reportPerformance on the
     * tracker.
     */
    public static void triggerReport(LocatePerfTracker tracker) {
        tracker.reportPerformance();
    }

    /**
     * Created lazily on the first getInstance call, using the same double-checked locking as the
     * reporter class.
     */
    private static volatile LocatePerfTracker instance = null;

    public LocatePerfTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54e213a0f471cf8eeda4d7726fe12bc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54e213a0f471cf8eeda4d7726fe12bc4");
        }
    }

    public static LocatePerfTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "97e4eed9e92af00055d10104e0f1a948", 4611686018427387904L)) {
            return (LocatePerfTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "97e4eed9e92af00055d10104e0f1a948");
        }
        if (instance == null) {
            synchronized (LocatePerfTracker.class) {
                if (instance == null) {
                    instance = new LocatePerfTracker();
                }
            }
        }
        return instance;
    }

    private String pageUrl = null;
    /**
     * These three times are in epoch milliseconds; zero means the step has not been marked yet.
     */
    private long startLocateTime = 0;
    private long gotLocateTime = 0;
    private long gotFusionTime = 0;
    /**
     * Set on the first scheduleReport call and never cleared here, so each instance sends at most
     * one report.
     */
    private boolean reportScheduled = false;

    private String startLocateKey = "start_locate";
    private String gotLocateKey = "got_locate";
    private String gotFusionKey = "got_fusion";

    public void markGotLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80a6a427b2c5c65aafc02cdca674f180", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80a6a427b2c5c65aafc02cdca674f180");
        } else if (gotLocateTime == 0) {
            gotLocateTime = System.currentTimeMillis();
        }
    }

    public void markStartLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be3d9a53b499b5a5f03796e42a9408e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be3d9a53b499b5a5f03796e42a9408e9");
        } else if (startLocateTime == 0) {
            startLocateTime = System.currentTimeMillis();
        }
    }

    public void markGotFusion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cd84b8852096eef403b739129421003", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cd84b8852096eef403b739129421003");
        } else if (gotFusionTime == 0) {
            gotFusionTime = System.currentTimeMillis();
        }
    }

    public void setPageUrl(String url) {
        // The first non-null URL wins; a null argument leaves the field open for a later call.
        if (pageUrl == null) {
            pageUrl = url;
        }
    }

    public void resetStartLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d18b47f4969ae42665e84ce7924ad307", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d18b47f4969ae42665e84ce7924ad307");
        } else if (startLocateTime != 0 && gotLocateTime == 0) {
            // 开始时刻非零，但是还没拿到位置，重置开始时间
            startLocateTime = 0;
        }
    }

    public void scheduleReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24c551e9fd20de9ee38bdb0426beea77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24c551e9fd20de9ee38bdb0426beea77");
            return;
        } else if (reportScheduled) {
            return;
        }
        reportScheduled = true;

        // The 5000 ms delay lets marks that arrive in that window be included in the report.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "181b6bba9e8d4324636d5dd07db1a1f1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "181b6bba9e8d4324636d5dd07db1a1f1");
                    return;
                }
                triggerReport(LocatePerfTracker.this);
            }
        }, 5 * 1000L);
    }

    private void reportPerformance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c38253af2df60ee2368a3e8a88b146fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c38253af2df60ee2368a3e8a88b146fe");
            return;
        }
        // Without a page URL there is nothing to parse, so no report is sent.
        if (pageUrl == null || pageUrl.length() == 0) return;

        String indicator = "perform_index_default";
        String result = null;
        try {
            int index = pageUrl.indexOf(indicator);
            if (index < 0) return;
            // Everything after the marker must be a JSON object, for example
            // "...perform_index_default{\"page\":\"home\"}" yields "{\"page\":\"home\"}".
            result = pageUrl.substring(index + indicator.length());
            JSONObject object = new JSONObject(result);

            // Steps that were never marked are written as 0.
            object.put(startLocateKey, startLocateTime);
            object.put(gotLocateKey, gotLocateTime);
            object.put(gotFusionKey, gotFusionTime);

            // Sent with report id 301 and the tag "performance".
            Reporter.report(301, "performance", object.toString());
        } catch (Exception e) {
            // Covers text after the marker that is not valid JSON as well as put failures; the
            // report is dropped and only the message is logged.
            LogUtils.log("report exception:" + e.getMessage());
        }
    }
}
