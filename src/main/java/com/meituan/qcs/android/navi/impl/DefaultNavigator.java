package com.meituan.qcs.android.navi.impl;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.NaviOptions;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.navi.RouteSelector;
import com.meituan.qcs.android.navi.event.NaviEventHandler;
import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.TencentNavigation;
import com.tencent.tencentmap.navisdk.callback.navi.INavigationCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchRouteCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ITtsListener;
import com.tencent.tencentmap.navisdk.data.GpsLocation;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.NaviTypeEnum;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;
import com.tencent.tencentmap.navisdk.data.TtsText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于腾讯导航 SDK（{@link TencentNavigation}）的导航器：算路、选路、开始与停止导航，
 * 导航中把设备定位（{@link LocationClient}，每秒一次）喂给导航引擎，
 * 并把剩余距离、时间、到达和语音播报转给注册的事件处理者。
 * 本类是补写的导航逻辑，其下的引擎是替身（{@code LocalNavigationDelegate}）。
 */
public class DefaultNavigator implements Navigator {

    /**
     * 没有起点或终点时的失败码。
     */
    public static final int ERROR_NO_POINT = -1;

    private final List<NaviEventHandler> handlers = new CopyOnWriteArrayList<>();
    private TencentNavigation navigation;
    private RouteSource routeSource;
    private NaviOptions options = new NaviOptions();
    private RouteSelector routeSelector;
    private boolean autoStart = true;
    private NaviMapType naviMapType = NaviMapType.NAVI_MAP_TYPE_2D;
    private NaviRoute naviRoute;
    private boolean navigating;
    private final int[] mapPadding = new int[4];
    private Context context;
    private LocationClient locationClient;
    private int searchId;

    @Override
    public void init(Context context, MapView mapView, RouteSource routeSource, NaviOptions options) {
        this.routeSource = routeSource;
        this.context = context == null ? null : context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
        navigation = new TencentNavigation(mapView, NaviTypeEnum.CAR);
        navigation.setNaviCallback(new INavigationCallback() {
            @Override
            public void onStartNavi() {
            }

            @Override
            public void onUpdateLeftInfo(int leftDistance, int leftTime) {
                for (NaviEventHandler handler : handlers) {
                    handler.onSetDistanceTotalLeft(leftDistance);
                    handler.onSetTimeTotalLeft(toMinutes(leftTime));
                }
            }

            @Override
            public void onArriveDestination() {
                navigating = false;
                stopLocating();
                for (NaviEventHandler handler : handlers) {
                    handler.onArriveDestination();
                }
            }

            @Override
            public void onStopNavi() {
            }
        });
        navigation.setTtsListener(new ITtsListener() {
            @Override
            public void onTextToSpeech(String text) {
                TtsText ttsText = new TtsText(text, 0);
                for (NaviEventHandler handler : handlers) {
                    handler.onVoiceBroadcast(ttsText);
                }
            }
        });
    }

    @Override
    public void addNaviEventHandler(NaviEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void removeNaviEventHandler(NaviEventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void setRouteSelector(@Nullable RouteSelector selector) {
        this.routeSelector = selector;
    }

    @Override
    public void setNaviMapType(NaviMapType type) {
        if (type != null) {
            naviMapType = type;
        }
    }

    @Override
    public NaviMapType getNaviMapType() {
        return naviMapType;
    }

    @Override
    public void setMapPadding(int top, int left, int bottom, int right) {
        mapPadding[0] = top;
        mapPadding[1] = left;
        mapPadding[2] = bottom;
        mapPadding[3] = right;
        if (navigation != null) {
            navigation.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    @Override
    public void startNavi(@Nullable LatLng from, final LatLng to, NaviMapType type, final RouteSearchCallback callback) {
        setNaviMapType(type);
        LatLng start = from;
        if (start == null && routeSource != null) {
            start = routeSource.getCurrentPosition();
        }
        if (navigation == null || start == null || to == null) {
            if (callback != null) {
                callback.onSearchStart();
                callback.onSearchFail(ERROR_NO_POINT, new RouteSearchError(start == null
                        ? RouteSearchError.NO_START : RouteSearchError.NO_DESTINATION, "no start or destination"));
            }
            return;
        }
        TencentNavigation.RouteSearchOptions searchOptions = new TencentNavigation.RouteSearchOptions(start, to);
        searchOptions.withTraffic = options.trafficEnabled;
        if (routeSource != null) {
            searchOptions.destId = routeSource.getSessionId();
        }
        final int id = searchId;
        navigation.calculateRoute(searchOptions, new ISearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
                if (callback != null) {
                    callback.onSearchStart();
                }
            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, RouteSearchError error) {
                if (id != searchId) {
                    return;
                }
                if (routes == null || routes.isEmpty()) {
                    if (callback != null) {
                        callback.onSearchFail(error == null ? ERROR_NO_POINT : error.errorCode, error);
                    }
                    return;
                }
                RouteSelector.Callback selected = new RouteSelector.Callback() {
                    @Override
                    public void select(NaviRoute route) {
                        if (id == searchId) {
                            startRoute(route, callback);
                        }
                    }
                };
                if (routeSelector != null) {
                    routeSelector.onRoutesFound(routes, selected);
                } else if (autoStart) {
                    selected.select(routes.get(0));
                }
            }
        });
    }

    private void startRoute(NaviRoute route, RouteSearchCallback callback) {
        if (route == null || navigation == null) {
            if (callback != null) {
                callback.onSearchFail(ERROR_NO_POINT, null);
            }
            return;
        }
        naviRoute = route;
        navigation.setNaviRoute(route);
        navigation.startNavi();
        navigating = true;
        startLocating();
        for (NaviEventHandler handler : handlers) {
            if (handler instanceof com.meituan.qcs.android.navi.listener.NaviListener) {
                ((com.meituan.qcs.android.navi.listener.NaviListener) handler).onNaviReady();
            }
            handler.onSetDistanceTotalLeft(route.getDistance());
            handler.onSetTimeTotalLeft(toMinutes(route.getTime()));
        }
        if (callback != null) {
            callback.onSearchSuccess();
        }
    }

    /**
     * 导航中每秒把设备的有效定位交给导航引擎，引擎据此更新剩余距离、时间并判断到达。
     */
    private void startLocating() {
        if (locationClient != null || context == null) {
            return;
        }
        LocationOption option = new LocationOption();
        option.interval = 1000L;
        option.useCache = false;
        locationClient = new LocationClient(context, option);
        locationClient.setListener(new LocationClient.Listener() {
            @Override
            public void onLocationChanged(QcsLocation location) {
                if (navigation == null) {
                    return;
                }
                GpsLocation gps = new GpsLocation();
                gps.latitude = location.getLatitude();
                gps.longitude = location.getLongitude();
                gps.altitude = location.getAltitude();
                gps.direction = (int) location.getBearing();
                gps.velocity = location.getSpeed();
                gps.accuracy = location.getAccuracy();
                gps.time = location.getTime();
                navigation.onLocationChanged(gps, 0, "");
            }
        });
        locationClient.start();
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.destroy();
            locationClient = null;
        }
    }

    /**
     * 秒换算为分钟，不足一分钟记为 0。
     */
    private static int toMinutes(int seconds) {
        return seconds / 60;
    }

    @Override
    public void stopNavi() {
        if (navigation != null && navigating) {
            navigation.stopNavi();
        }
        stopLocating();
        navigating = false;
        naviRoute = null;
        searchId++;
        for (NaviEventHandler handler : handlers) {
            handler.onNaviReset();
        }
    }

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    @Nullable
    @Override
    public NaviRoute getNaviRoute() {
        return naviRoute;
    }

    @Override
    public NaviOptions getNaviConfig() {
        return options;
    }

    @Override
    public void destroy() {
        stopNavi();
        handlers.clear();
        routeSelector = null;
    }
}
