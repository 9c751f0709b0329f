/*
 * Sends callers to the heat map either as a Flutter page via the Flutter router service or as the
 * native HeatMapActivity. showHeatMap and getHeatMapIntent share one rule: Flutter is used only
 * when the config read at construction enables this page name and a router is found at call time.
 */
package com.meituan.qcs.r.module.heatmap;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.heatmap.api.HeatMapRouter;
import com.meituan.qcs.r.module.heatmap.ui.HeatMapActivity;

public class HeatMapRouterImpl implements HeatMapRouter {

    private static final String logTag = "HeatMapRouterImpl";

    /**
     * Serves both as the key for the config's Flutter check and as the Flutter page to open.
     */
    private static final String heatMapPageName = "qcsHeatVC";

    @Nullable
    private HeatMapConfig config;

    public HeatMapRouterImpl() {
        config = ServiceManager.getService(HeatMapConfig.class);
    }

    @Override
    public void showHeatMap(Context context) {
        if (null == context) {
            Logger.e(logTag, "context == null");
            return;
        }
        // Looked up on every call, unlike config, which is read once in the constructor.
        IFlutterRouter router = ServiceManager.getService(IFlutterRouter.class);
        // Use the Flutter page when it is enabled and a router is available, otherwise the native page
        if (isHeatMapEnabled() && null != router) {
            Logger.log(logTag, "show flutter page");
            router.startFlutterActivity(context, heatMapPageName, "c_s0c6y4kh");
        } else {
            Logger.log(logTag, "show native page");
            HeatMapActivity.start(context);
        }
    }

    @Override
    public Intent getHeatMapIntent(Context context) {
        if (null == context) {
            Logger.e(logTag, "context == null");
            // Callers get null here and must handle a missing intent.
            return null;
        }
        IFlutterRouter router = ServiceManager.getService(IFlutterRouter.class);
        if (isHeatMapEnabled() && null != router) {
            Logger.log(logTag, "get flutter intent");
            return router.getFlutterIntent(context, heatMapPageName, "c_s0c6y4kh");
        } else {
            Logger.log(logTag, "get native intent");
            return HeatMapActivity.newIntent(context);
        }
    }

    private boolean isHeatMapEnabled() {
        // A null config yields false, which sends both methods to the native page.
        return null != config && config.isFlutterEnabled(heatMapPageName);
    }
}
