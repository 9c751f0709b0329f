/*
 * Counts navigation-location events and reports each as a metric through a monitor object built in
 * init, identified by REPORT_ID. Callers get the shared object from getInstance, call init once
 * with a Context, then call the public report methods. Each report method sends one float list
 * under its own key, then attaches the package name, city id and app version through
 * reportBaseInfo. Until init has run, monitor is null and every report is dropped without error.
 * Each method first asks PatchProxy whether a redirect is registered in changeQuickRedirect; if
 * so, the call is dispatched there and the body below is skipped.
 */
package com.meituan.android.common.pos.utils;

import android.content.Context;

import com.dianping.monitor.impl.n;
import com.meituan.android.common.pos.AppInfo;
import com.meituan.android.common.pos.logcollect.LocateLogCollectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class LocateNaviReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads and never set to null in this class, so getInstance normally
     * skips the locked block.
     */
    private static volatile LocateNaviReporter instance = new LocateNaviReporter();
    private Context context = null;
    private n monitor = null;
    private com.dianping.monitor.impl.a logger = null;
    private String versionPrefix = null;

    /**
     * Passed to the monitor constructor in init.
     */
    public final static int REPORT_ID = 378;
    /**
     * Metric keys, one per public report method; they are only read, never reassigned.
     */
    private String s3LogSuccessKey = "locatenavi_s3_log_success";
    private String initTimesKey = "locatenavi_init_times";
    private String loadSoSuccessTimesKey = "locatenavi_loadso_success_times";
    private String realStartLogTimesKey = "locatenavi_real_start_log_times";
    private String startLogTimesKey = "locatenavi_start_log_times";
    private String soLoadTimeGapKey = "locatenavi_so_load_time_gap";

    public LocateNaviReporter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1ad4a133feda3f54d1506cf637b5815", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1ad4a133feda3f54d1506cf637b5815");
        }
    }

    public static LocateNaviReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "43a88597b66df69b63870c5c3f5ae377", 4611686018427387904L)) {
            return (LocateNaviReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "43a88597b66df69b63870c5c3f5ae377");
        }
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads once they see it non-null.
        if (instance == null) {
            synchronized (LocateNaviReporter.class) {
                if (instance == null) {
                    instance = new LocateNaviReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f78fea01a5bc590b48d198230fcc7a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f78fea01a5bc590b48d198230fcc7a62");
            return;
        }
        // Stored before loadMajorVersion, which reads the version name through AppInfo using this
        // context.
        this.context = context;
        instance.loadMajorVersion();
        // Created last; until this line runs, reportValues, reportInfo and reportBaseInfo all
        // return early.
        this.monitor = new n(REPORT_ID, context);
    }

    private void loadMajorVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9264ac9d74258994f8b4ddbc7bb8c3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9264ac9d74258994f8b4ddbc7bb8c3d");
            return;
        }
        // The dot is escaped because String.split takes a regular expression, and an unescaped dot
        // would match every character.
        String[] versionParts = AppInfo.getInstance(context).getVersionName().split("\\.");

        // concatenate the first three parts as major version prefix
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 3 && i < versionParts.length; ++i) {
            if (i != 0)
                builder.append(".");
            builder.append(versionParts[i]);
        }

        this.versionPrefix = builder.toString();
    }

    private void reportValues(String key, List<Float> value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "9ad29eff7de65ca677e3386f69930ed8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "9ad29eff7de65ca677e3386f69930ed8");
            return;
        }
        // Values sent before init are silently dropped.
        if (this.monitor == null) return;
        this.monitor.a(key, value);
    }

    private void reportInfo(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "30cede73b06eaf42f46fc2c22ad2e28c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "30cede73b06eaf42f46fc2c22ad2e28c");
            return;
        }
        if (monitor == null) return;
        monitor.a(key, value);
    }

    /**
     * Called after every metric so each report carries the same context fields.
     */
    private void reportBaseInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abf85e067ed2868166a8c017db292a6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abf85e067ed2868166a8c017db292a6d");
            return;
        }
        if (this.monitor == null) return;

        reportInfo("packageName", AppInfo.getInstance(context).getPackageName());
        // The city id from the log collect manager is sent under the key "province".
        reportInfo("province", LocateLogCollectManager.getInstance().getCityId());
        reportInfo("packageVersion", AppInfo.getInstance(context).getVersionName());
        // Called only after the three info entries have been passed to the monitor.
        monitor.a();
    }

    /**
     * public api to report
     */
    public void reportS3LogSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5edb3810a9707f221ef5b64e3336bba8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5edb3810a9707f221ef5b64e3336bba8");
            return;
        }
        // Each counter method sends the single value 1f under its own key, then the base info.
        reportValues(this.s3LogSuccessKey, Arrays.asList(1f));
        reportBaseInfo();
    }

    public void reportInitTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baa658b53cffea110b3e897447b1a65c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baa658b53cffea110b3e897447b1a65c");
            return;
        }
        reportValues(this.initTimesKey, Arrays.asList(1f));
        reportBaseInfo();
    }

    public void reportLoadSoSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f9263fde24d56c5b831092fbd18a321", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f9263fde24d56c5b831092fbd18a321");
            return;
        }
        reportValues(this.loadSoSuccessTimesKey, Arrays.asList(1f));
        reportBaseInfo();
    }

    public void reportRealStartLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c6e9be192225e2ad614480526168a3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c6e9be192225e2ad614480526168a3e");
            return;
        }
        reportValues(this.realStartLogTimesKey, Arrays.asList(1f));
        reportBaseInfo();
    }

    public void reportStartLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa387ff9d01ccd6dde3b9012a28d2ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa387ff9d01ccd6dde3b9012a28d2ea");
            return;
        }
        reportValues(this.startLogTimesKey, Arrays.asList(1f));
        reportBaseInfo();
    }

    public void reportSoLoadTimeGap(long gap) {
        if (PatchProxy.isSupport(new Object[]{new Long(gap)}, this, changeQuickRedirect, false, "66c5a5a3c9d49783389d17aeb70d6a3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gap)}, this, changeQuickRedirect, false, "66c5a5a3c9d49783389d17aeb70d6a3e");
            return;
        }
        // The long is widened to a float, for example a gap of 1500 becomes the list [1500.0];
        // very large values can lose precision in the conversion.
        reportValues(this.soLoadTimeGapKey, Arrays.asList(gap * 1.0f));
        reportBaseInfo();
    }
}
