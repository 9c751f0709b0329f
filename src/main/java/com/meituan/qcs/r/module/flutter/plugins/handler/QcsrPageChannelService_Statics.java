/*
 * Receives analytics events from Flutter under the message name "statistics" and passes them to
 * the activity returned by com.taobao.idlefish.flutterboost.e.d(), when that activity implements
 * FlutterContract.IView. handleStatisticsMethod reads "event", "bid" and "custom". It maps the
 * event code "MC" or "MV" to the matching IView callback and acknowledges with true. Any other
 * event code is logged, reported to Sniffer and answered with notImplemented.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.app.Activity;

import com.meituan.android.common.sniffer.SnifferClient;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.view.FlutterContract;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_Statics implements MessageHandler<Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-MethodChannel-Statics";

    @Override
    public boolean onMethodCall(String method, Map args, MessageResult<Boolean> result) {
        if (PatchProxy.isSupport(new Object[]{method, args, result}, this, changeQuickRedirect, false, "67121670a50707fc40035187ba09dd98", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{method, args, result}, this, changeQuickRedirect, false, "67121670a50707fc40035187ba09dd98")).booleanValue();
        }
        handleStatisticsMethod(args, result);
        return true;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object context) {
    }

    @Override
    public List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d0f46ef54df16c7248d37d25aa391d", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d0f46ef54df16c7248d37d25aa391d");
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("statistics");
        return arrayList;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    /**
     * Builds a new handler on each call and passes it to
     * QcsrServiceMessageFacade.getInstance().registerHandler.
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "497552778895e7b41792ea230b53faa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "497552778895e7b41792ea230b53faa3");
        } else {
            QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Statics());
        }
    }

    /**
     * map must be non-null and must carry a non-null "event", because the String switch below
     * throws on null.
     */
    private void handleStatisticsMethod(Map<String, Object> map, MessageResult<Boolean> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, changeQuickRedirect, false, "78add03a2dc96e7284496f2d4e1ed6cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, changeQuickRedirect, false, "78add03a2dc96e7284496f2d4e1ed6cd");
            return;
        }
        // The activity is looked up on every call, not cached. If it is not an IView, MC and MV
        // events are still answered with true but are not forwarded.
        Activity activity = com.taobao.idlefish.flutterboost.e.d();
        FlutterContract.IView iView = activity instanceof FlutterContract.IView ? (FlutterContract.IView) activity : null;
        Map<String, Object> custom = (Map) map.get("custom");
        final String str = (String) map.get("event");
        final String str2 = (String) map.get("bid");
        QcsLogger.info(TAG, "handleStatisticsMethod event:" + str + ",bid:" + str2);
        int eventType;
        // Two-step dispatch: this switch turns the event string into 0 for "MC", 1 for "MV" or -1
        // for anything else, and the next switch acts on that code. Matching is case-sensitive, so
        // "mc" falls to -1.
        switch (str) {
            case "MC":
                eventType = 0;
                break;
            case "MV":
                eventType = 1;
                break;
            default:
                eventType = -1;
                break;
        }
        switch (eventType) {
            case 0:
                if (iView != null) {
                    // bid and custom are forwarded unchanged, and custom is null when the "custom"
                    // key is absent.
                    iView.onStaticsMCEvent(str2, custom);
                }
                result.success(true);
                return;
            case 1:
                if (iView != null) {
                    iView.onStaticsMVEvent(str2, custom);
                }
                result.success(true);
                return;
            default:
                // For example, event "PV" logs an error, reports "statics_invalid_PV" to Sniffer
                // and answers notImplemented.
                QcsLogger.e(TAG, "handleStatisticsMethod event is invalid:" + str);
                SnifferClient.getInstance().report("qcs_r", "flutter_module_method_channel", "statics_invalid_" + str, "event:" + str);
                result.notImplemented();
                return;
        }
    }
}
