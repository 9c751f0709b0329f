package com.meituan.sankuai.navisdk.api.inside;

import com.meituan.sankuai.map.navi.naviengine.JavaNaviEngine;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.adapter.NavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.adapter.NavigatorInternal;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebuggerListener;
import com.meituan.sankuai.navisdk.dynamic.JsDynamicManager;
import com.meituan.sankuai.navisdk.horn.HornManager;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationManager;
import com.meituan.sankuai.navisdk.playback.INavigatorPlayback;
import com.meituan.sankuai.navisdk.playback.NavigatorPlayback;
import com.meituan.sankuai.navisdk.routeguide.IRouteGuideManager;
import com.meituan.sankuai.navisdk.routeguide.RouteGuideManager;
import com.meituan.sankuai.navisdk.routeplan.IRoutePlanManager;
import com.meituan.sankuai.navisdk.routeplan.RoutePlanManager;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.tts.OldTtsManager;
import com.meituan.sankuai.navisdk.tts.TtsManager;
import com.meituan.sankuai.navisdk.tbt.NaviTbt;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation SDK's entry: one per process. It owns the call manager the SDK's managers are
 * registered in, the shared state (CommonData, written through the CommonDataEditor registered
 * there) and the debugger. This hub is written for this build (the SDK's own is not in the tree);
 * its guidance engine is the Java stand-in JavaNaviEngine.
 */
public class Navigator implements NavigatorInternal {

    private static volatile Navigator sInstance;

    private final CallManager mCallManager = new CallManager();
    private final CommonData mCommonData = new CommonData();
    private final NavigateDebugger mNavigateDebugger = new NavigateDebugger();
    private volatile NaviRouteMode mNaviRouteMode = NaviRouteMode.DRIVING_ROUTE;
    private volatile boolean mMultipleRouteEnable;

    private Navigator() {
        mCallManager.register(CommonData.CommonDataEditor.class, new CommonData.CommonDataEditor(mCommonData));
        mCallManager.register(INavigateDebugger.class, mNavigateDebugger);
        // The guidance engine: the Java stand-in for the native engine.
        NaviTbt naviTbt = new NaviTbt(new JavaNaviEngine());
        mCallManager.register(INaviTbt.class, naviTbt);
        mCallManager.register(IRouteGuideManager.class, new RouteGuideManager(mCallManager, naviTbt));
        mCallManager.register(IRoutePlanManager.class, new RoutePlanManager(mCallManager));
        mCallManager.register(INavigatorPlayback.class, new NavigatorPlayback());
        mCallManager.register(InitManager.class, new InitManager());
        mCallManager.register(HornManager.class, new HornManager(mCallManager));
        mCallManager.register(JsDynamicManager.class, new JsDynamicManager(mCallManager));
        mCallManager.register(OldTtsManager.class, new OldTtsManager(mCallManager));
        mCallManager.register(TtsManager.class, new TtsManager(mCallManager));
        mCallManager.register(ILocationManager.class, new LocationManager(mCallManager));
    }

    public static Navigator getInstance() {
        if (sInstance == null) {
            synchronized (Navigator.class) {
                if (sInstance == null) {
                    sInstance = new Navigator();
                }
            }
        }
        return sInstance;
    }

    @Override
    public CallManager getCallManager() {
        return mCallManager;
    }

    @NotNull
    public CommonData getCommonData() {
        return mCommonData;
    }

    @NotNull
    public INavigateDebugger getNavigateDebugger() {
        return mNavigateDebugger;
    }

    /**
     * @return the route being navigated (or the selected one), or null
     */
    public NaviPath getCurrentRoute() {
        return mCommonData.getCurrentNaviPath();
    }

    /**
     * @return the app's identity given at init (InitManager), or null before it
     */
    public InitManager.InfoProvider getInfoProvider() {
        InitManager initManager = mCallManager.get(InitManager.class);
        return initManager == null ? null : initManager.getInfoProvider();
    }

    /**
     * Stores the app's identity ahead of full init.
     */
    public void initBaseInfo(InitManager.InfoProvider infoProvider) {
        InitManager initManager = mCallManager.get(InitManager.class);
        if (initManager != null) {
            initManager.initBaseInfo(infoProvider);
        }
    }

    @NotNull
    public NaviRouteMode getNaviRouteMode() {
        return mNaviRouteMode;
    }

    public void setNaviRouteMode(NaviRouteMode naviRouteMode) {
        if (naviRouteMode != null) {
            NaviRouteMode oldMode = mNaviRouteMode;
            mNaviRouteMode = naviRouteMode;
            if (oldMode != naviRouteMode) {
                for (OnNaviRouteModeChangeListener listener : mRouteModeListeners) {
                    listener.onNaviRouteModeChanged(oldMode, naviRouteMode);
                }
            }
        }
    }

    /**
     * Hears the route mode change (the engine type the views follow).
     */
    public interface OnNaviRouteModeChangeListener {
        void onNaviRouteModeChanged(NaviRouteMode oldMode, NaviRouteMode currentMode);
    }

    private final java.util.List<OnNaviRouteModeChangeListener> mRouteModeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addNaviRouteModeChangeListener(OnNaviRouteModeChangeListener listener) {
        if (listener != null) {
            mRouteModeListeners.add(listener);
        }
    }

    public void removeNaviRouteModeChangeListener(OnNaviRouteModeChangeListener listener) {
        mRouteModeListeners.remove(listener);
    }

    /**
     * @return the version of the guidance engine registered in the call manager, or null
     */
    public String getNaviEngineVersion() {
        INaviTbt naviTbt = mCallManager.get(INaviTbt.class);
        return naviTbt == null ? null : naviTbt.getNaviEngineVersion();
    }

    /**
     * @return whether guidance follows several routes at once (the alternative-route business
     * switch)
     */
    public boolean isMultipleRouteEnable() {
        return mMultipleRouteEnable;
    }

    /**
     * Turns guidance along several routes on or off, in the guidance engine too.
     */
    public void setMultipleRouteEnable(boolean multipleRouteEnable) {
        mMultipleRouteEnable = multipleRouteEnable;
        INaviTbt naviTbt = mCallManager.get(INaviTbt.class);
        if (naviTbt != null) {
            naviTbt.setMultiPathsNaviMode(multipleRouteEnable);
        }
    }

    /**
     * @return the SDK's location source (registered in the call manager)
     */
    public ILocationManager getLocationManager() {
        return mCallManager.get(ILocationManager.class);
    }

    public void addNavigateDebuggerListener(INavigateDebuggerListener listener) {
        mNavigateDebugger.addListener(listener);
    }

    public void removeNavigateDebuggerListener(INavigateDebuggerListener listener) {
        mNavigateDebugger.removeListener(listener);
    }
}
