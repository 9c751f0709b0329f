/*
 * Receives page frame-rate samples that Flutter sends under the message name "fps" and forwards
 * them as two native metrics. onMethodCall hands the argument map to handleReportFps.
 * handleReportFps reads the nested "fpsEvent" map, shortens the page path with cutPageName, and
 * passes the average and the minimum to reportAvgFps and reportMinFps. Both reporters tag the
 * value with page, OS version, platform and app version, then send it through the IFlutterHook
 * looked up once in the constructor. The Flutter caller is answered with true whether or not
 * anything was reported.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Qcsr原生模块提供给Flutter的Method Channel调用处理器
 * 处理页面渲染Fps消息回传
 * Method: fps
 */
public class QcsrPageChannelService_PageFps implements MessageHandler<Boolean> {

    /**
     * Robust patch hook. When PatchProxy.isSupport accepts a call, each method that checks it
     * routes through PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "flutter-QcsrPageChannelService_PageFps";
    /**
     * Resolved once at construction and checked before each report. While it is null, every sample
     * is logged as an error and dropped.
     */
    public IFlutterHook mFlutterHook;

    public QcsrPageChannelService_PageFps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40655321f5e196f4ca1b3ef2cab64312", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40655321f5e196f4ca1b3ef2cab64312");
        } else {
            mFlutterHook = ServiceLocator.getService(IFlutterHook.class);
        }
    }

    @Override
    public boolean onMethodCall(String name, Map args, MessageResult<Boolean> result) {
        if (PatchProxy.isSupport(new Object[]{name, args, result}, this, changeQuickRedirect, false, "dd6136b7c59835808cfe6645aa9cad49", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name, args, result}, this, changeQuickRedirect, false, "dd6136b7c59835808cfe6645aa9cad49")).booleanValue();
        }
        handleReportFps(args, result);
        return true;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object context) {
    }

    private void handleReportFps(Map args, MessageResult<Boolean> result) {
        if (PatchProxy.isSupport(new Object[]{args, result}, this, changeQuickRedirect, false, "3d8c9ecc1e057e210679b05928511d5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, result}, this, changeQuickRedirect, false, "3d8c9ecc1e057e210679b05928511d5b");
            return;
        }
        // A null args map or a missing "fpsEvent" entry skips reporting, but the call still falls
        // through to result.success(true).
        if (args != null) {
            Map map = (Map) args.get("fpsEvent");
            if (map != null) {
                String str = (String) map.get("page");
                String cutPageName = cutPageName(str);
                // "avgFps" and "minFps" must arrive as Double values, because the casts and
                // unboxing fail on any other type or on a missing key.
                double doubleValue = ((Double) map.get("avgFps")).doubleValue();
                double doubleValue2 = ((Double) map.get("minFps")).doubleValue();
                // The average is reported before the minimum. Each is sent as its own metric event
                // with the same shortened page name.
                reportAvgFps(cutPageName, doubleValue);
                reportMinFps(cutPageName, doubleValue2);
            }
        }
        result.success(true);
    }

    private void reportAvgFps(String str, double d) {
        if (PatchProxy.isSupport(new Object[]{str, new Double(d)}, this, changeQuickRedirect, false, "d04573bc27bc1a6808cbb535e964668f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, new Double(d)}, this, changeQuickRedirect, false, "d04573bc27bc1a6808cbb535e964668f");
            return;
        }
        // Dimension map attached to the sample. reportMinFps builds the same four keys with the
        // same values.
        HashMap hashMap = new HashMap();
        hashMap.put("pageName", str);
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("platform", "android");
        hashMap.put("appVersion", AppInfo.getAppVersion());
        if (this.mFlutterHook != null) {
            // The double is narrowed to float and wrapped in a one-element list; for example,
            // 58.73 becomes [58.73f] under "flutter_fps_avg".
            this.mFlutterHook.reportFlutterMetricsByCat("flutter_fps_avg", Collections.singletonList(Float.valueOf((float) d)), hashMap);
        } else {
            QcsLogger.e(TAG, "reportAvgFps,flutterHook is null");
        }
    }

    private void reportMinFps(String str, double d) {
        if (PatchProxy.isSupport(new Object[]{str, new Double(d)}, this, changeQuickRedirect, false, "89ece3f7c31fc0d8688d42d6d2ef9976", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, new Double(d)}, this, changeQuickRedirect, false, "89ece3f7c31fc0d8688d42d6d2ef9976");
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("pageName", str);
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("platform", "android");
        hashMap.put("appVersion", AppInfo.getAppVersion());
        if (this.mFlutterHook != null) {
            // Same path as reportAvgFps, but the metric name is "flutter_fps_min".
            this.mFlutterHook.reportFlutterMetricsByCat("flutter_fps_min", Collections.singletonList(Float.valueOf((float) d)), hashMap);
        } else {
            QcsLogger.e(TAG, "reportMinFps,flutterHook is null");
        }
    }

    /**
     * Keeps only the text after the last '/', so "flutter/order/detail" gives "detail", and a name
     * with no '/' comes back unchanged. String.split drops trailing empty pieces, so
     * "order/detail/" also gives "detail". Null or empty input is returned as is, which means the
     * "pageName" dimension can be null.
     */
    private String cutPageName(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a379cd0537f085dc47915aa176179416", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a379cd0537f085dc47915aa176179416");
        }
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("/");
            return split[split.length - 1];
        }
        return str;
    }

    @Override
    public List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56a7626008fb3ed96516933357d2988e", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56a7626008fb3ed96516933357d2988e");
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("fps");
        return arrayList;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    /**
     * Builds a new handler on each call and passes it to
     * QcsrServiceMessageFacade.getInstance().registerHandler. Each new instance looks up
     * IFlutterHook in its constructor.
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c2fb9c868ec4cf484dad3583b0d7361f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c2fb9c868ec4cf484dad3583b0d7361f");
        } else {
            QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_PageFps());
        }
    }
}
