/*
 * Receives "uploadException" messages for "QcsrService" and sends each exception text to three
 * sinks in turn: a QcsLogger error line, a Sniffer report under "flutter_module_exception" and
 * "upload", and FlutterReportClient.reportException with QcsrPageChannel as the scene class and
 * "flutter" as the module name. register() adds a new instance to the facade singleton.
 * onMethodCall forwards every message to handleUploadException, which reports true to the callback
 * after the three steps. The object given to setContext is stored and returned by getContext.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.plugins.QcsrPageChannel;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.report.FlutterReportClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import fleamarket.taobao.com.xservicekit.handler.c_2;
import fleamarket.taobao.com.xservicekit.handler.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_UploadException implements c_2<Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "Flutter-MethodChannel-UploadException";

    /**
     * Written only by setContext and read only by getContext; nothing else in this class uses it.
     */
    private Object mContext;

    @Override
    public String service() {
        return "QcsrService";
    }

    @Override
    public List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            List<String> messages = new ArrayList<>();
            messages.add("uploadException");
            return messages;
        }
    }

    @Override
    public Object getContext() {
        return mContext;
    }

    @Override
    public void setContext(Object context) {
        mContext = context;
    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        } else {
            QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_UploadException());
        }
    }

    @Override
    public boolean onMethodCall(String message, Map object, e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{message, object, callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message, object, callback}, this, changeQuickRedirect, false, "")).booleanValue();
        } else {
            // The message name is not checked; the argument map goes straight to handling, and
            // true is returned whenever the body runs.
            handleUploadException(object, callback);
            return true;
        }
    }

    private void handleUploadException(Map flutterArgs, e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{flutterArgs, callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flutterArgs, callback}, this, changeQuickRedirect, false, "");
        } else {
            // A missing "message" key gives null, which is logged as "message:null" and still sent
            // to both reporters. A value that is not a String throws ClassCastException before
            // anything is reported.
            String message = (String) flutterArgs.get("message");
            QcsLogger.e(TAG, "message:" + message);
            // Each sink is independent, but an exception thrown by one skips the later sinks and
            // the callback.
            Sniffer.getInstance().report("", "flutter_module_exception", "upload", message);

            FlutterReportClient.reportException(QcsrPageChannel.class, "flutter", message);

            // Reached only if all three reports return normally; otherwise the callback never
            // hears of success.
            callback.success(true);
        }
    }
}
