package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.INaviView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The parts of one navigation view that the pages work with: the navi manager (route and
 * guidance), the traffic manager, the map controller and the scene. One set per view.
 */
public class QcsNavi {
    private static final Map<INaviView, QcsNavi> INSTANCES = new WeakHashMap<>();

    private final INaviView mapView;
    private final NaviManager naviManager;
    private final NaviTrafficManager trafficManager;
    private final NaviMapController mapController;
    private final NaviSceneManager sceneManager;

    private QcsNavi(INaviView mapView) {
        this.mapView = mapView;
        this.naviManager = new NaviManager(mapView.getNavigator());
        this.trafficManager = new NaviTrafficManager(mapView.getQcsMap());
        this.mapController = new NaviMapController(mapView.getQcsMap(), NaviViewSettingAdapter.of(mapView.getNaviViewSetting()));
        this.sceneManager = new NaviSceneManager();
    }

    /** The parts of the given view, made on first use; null for no view. */
    public static synchronized QcsNavi of(INaviView mapView) {
        if (mapView == null) {
            return null;
        }
        QcsNavi navi = INSTANCES.get(mapView);
        if (navi == null) {
            navi = new QcsNavi(mapView);
            INSTANCES.put(mapView, navi);
        }
        return navi;
    }

    /** Forgets the parts of a destroyed view: they hold the view, so the weak key alone never frees it. */
    static synchronized void release(INaviView mapView) {
        INSTANCES.remove(mapView);
    }

    public INaviView getMapView() {
        return mapView;
    }

    public NaviManager getNaviManager() {
        return naviManager;
    }

    public NaviTrafficManager getTrafficManager() {
        return trafficManager;
    }

    public NaviMapController getMapController() {
        return mapController;
    }

    /** The view's controls (map mode, day/night); the same object as getMapController. */
    public NaviMapController getNaviView() {
        return mapController;
    }

    public NaviSceneManager getSceneManager() {
        return sceneManager;
    }
}
