/*
 * Command reporter that hands the whole map to StaticsHelper.report, preceded by three empty
 * strings. FlutterReportClient's private static list holds only CatReporterImpl, so
 * FlutterReportClient.reportCommand never reaches this class.
 */
package com.meituan.qcs.r.module.flutter.report.impl;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.flutter.report.IReporter;
import com.meituan.qcs.r.module.toolkit.statics.StaticsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class StaticsReporterImpl implements IReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void reportCommandData(@NonNull Map<String, Object> reportData) {
        if (PatchProxy.isSupport(new Object[]{reportData}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, changeQuickRedirect, false, "");
        } else {
            // The map is passed on as received, without reading the command or code keys.
            StaticsHelper.report("", "", "", reportData);
        }
    }


}
