/*
 * Command reporter that reads the command string and the integer code from the map. It passes them
 * to the IFlutterHook fetched from ServiceLocator at construction. If no hook was found then, it
 * logs an error and files a Sniffer report instead.
 */
package com.meituan.qcs.r.module.flutter.report.impl;

import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.flutter.report.IReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class CatReporterImpl implements IReporter {

    private static final String TAG = "flutter-CatReporterImpl";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up once in the constructor and never refreshed, so a hook registered later is not
     * seen by this instance.
     */
    private IFlutterHook mFlutterHook;

    public CatReporterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            mFlutterHook = ServiceLocator.getService(IFlutterHook.class);
        }
    }

    @Override
    public void reportCommandData(@NonNull Map<String, Object> reportData) {
        if (PatchProxy.isSupport(new Object[]{reportData}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, changeQuickRedirect, false, "");
        } else {
            String command = (String) reportData.get(IReporter.KEY_COMMAND);
            // Unboxing assumes the "code" entry exists and is an Integer. A missing code throws
            // NullPointerException, which buildParams avoids by always boxing its int.
            int code = (Integer) reportData.get(IReporter.KEY_CODE);

            QcsLogger.info(TAG, "handleCatValue command:" + command + ",code:" + code);
            if (mFlutterHook != null) {
                mFlutterHook.reportFlutterCommonData(command, code);
            } else {
                Sniffer.getInstance().report("", "flutter_module_method_channel", "cat_command_hook_empty");
                QcsLogger.e(TAG, "error handleCatValue:hook is null");
            }
        }
    }
}
